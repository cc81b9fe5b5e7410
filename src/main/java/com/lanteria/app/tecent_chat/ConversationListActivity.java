package com.lanteria.app.tecent_chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.activity.MessageListActivity;
import com.lanteria.app.base.BaseActivity;

/**
 * The chat conversations, opened after sharing to friends. Conversations live in the instant
 * messaging service, which this build does not include (sending a share to a friend does nothing,
 * see sendCustomMessage of MyFollowActivity), so the list is empty and the screen leads to the
 * app's own messages (MessageListActivity).
 */
public class ConversationListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("会话");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_conversation_messages).setOnClickListener(v ->
                startActivity(new Intent(this, MessageListActivity.class)));
    }
}
