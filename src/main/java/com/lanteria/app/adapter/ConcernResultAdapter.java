package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;

import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;

/**
 * Member search results, drawn as SafConcernResultAdapter draws them; tapping a row opens that
 * member's page.
 */
public class ConcernResultAdapter extends SafConcernResultAdapter {

    public ConcernResultAdapter(Context context, ArrayList<ConcernSearchBean.Data> list, boolean isVisible) {
        super(context, list, isVisible, v -> context.startActivity(new Intent(context, PersonalDetailsActivity.class)
                .putExtra("memberid", "" + list.get((Integer) v.getTag()).getID())));
    }
}
