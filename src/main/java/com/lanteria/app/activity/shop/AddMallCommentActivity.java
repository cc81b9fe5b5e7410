/*
 * Posts a comment with a rating and optional pictures for a single order product, passed in as the
 * serialized "Products" extra together with "orderId". Compressed image paths arrive through the
 * LGImgCompressor callbacks into mListPics. A four-column grid shows them, and the add tile is
 * hidden once nine are held. Publishing uploads each picture to Constants.LIVEpic in parallel and
 * collects the returned addresses in mMapPics by index, counting replies in num. When every upload
 * has answered, release joins the addresses with "|" and posts the comment to
 * Constants.NewNeatail. mListPics, mMapPics, num, position and mProgressDialog are shared across
 * these callbacks.
 */
package com.lanteria.app.activity.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.AddCommentProductAdapter;
import com.lanteria.app.adapter.TailPicAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderDetailBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 添加商城商品评论(可带图片)
 **/
public class AddMallCommentActivity extends BaseActivity implements View.OnClickListener,
        LGImgCompressor.CompressListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher,
        RatingBar.OnRatingChangeListener, BaseQuickAdapter.OnItemClickListener {

    private ImageView mImgBack;
    private RatingBar mRatingCommentPj;
    private TextView mTvScore;
    private ImageView mImgEditPencil;
    private EditText mEtCommentContent;
    private RecyclerView mRecyclerPics;
    private AutoLinearLayout mLinearAddPic;
    private TextView mTvFbComment;
    private RecyclerView mRecyclerProduct;
    private AddCommentProductAdapter mAdapterProduct;
    private ArrayList<ShopOrderDetailBean.Products> mListProduct;
    private ShopOrderDetailBean.Products mProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_mall_comment);

        mOrderId = getIntent().getStringExtra("orderId");
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // finish() does not return, so without a USER_ID the setup below still runs.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        }

        // This product's Product_ID is sent later by release.
        mProducts = (ShopOrderDetailBean.Products) getIntent().getSerializableExtra("Products");

        // The order matters: the views must exist before setAdapter, and setAdapter creates
        // mAdapterTailPic, which initListeners then uses.
        initViews();
        initDatas();
        setAdapter();
        initListeners();
    }

    private void setAdapter() {
        // This list is the picture list shared by the grid adapter, the compressor callback, the
        // uploads and the image pager.
        mListPics = new ArrayList<>();
        mAdapterTailPic = new TailPicAdapter(R.layout.recycler_item_tail_pics, AddMallCommentActivity.this);
        GridLayoutManager manager = new GridLayoutManager(AddMallCommentActivity.this, 4);
        mRecyclerPics.setLayoutManager(manager);
        mRecyclerPics.setAdapter(mAdapterTailPic);

        mListProduct = new ArrayList<>();
        // The product list only ever holds the single product taken from the intent.
        mListProduct.add(mProducts);
        mAdapterProduct = new AddCommentProductAdapter(R.layout.item_replenish_logistice, AddMallCommentActivity.this);
        mRecyclerProduct.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerProduct.setAdapter(mAdapterProduct);
        mAdapterProduct.setNewData(mListProduct);
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mRatingCommentPj = findViewById(R.id.rating_comment_pj);
        mTvScore = findViewById(R.id.tv_score);
        mImgEditPencil = findViewById(R.id.img_edit_pencil);
        mEtCommentContent = findViewById(R.id.et_comment_content);
        mRecyclerPics = findViewById(R.id.recycler_pics);
        mLinearAddPic = findViewById(R.id.linear_add_pic);
        mTvFbComment = findViewById(R.id.tv_fb_comment);
        mRecyclerProduct = findViewById(R.id.recycler_product);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mLinearAddPic.setOnClickListener(this);
        mAdapterTailPic.setOnItemChildClickListener(this);
        mTvFbComment.setOnClickListener(this);
        mEtCommentContent.addTextChangedListener(this);
        mRatingCommentPj.setOnRatingChangeListener(this);
        mAdapterTailPic.setOnItemClickListener(this);
    }

    private void initDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_add_pic:
                showAddPics();
                break;
            case R.id.tv_fb_comment:
                fbComment();
                break;
        }
    }

    /**********************************************
     加图片
     *********************************************/
    private final Map<Integer, String> mMapPics = new HashMap<>();

    private void showAddPics() {
    }

    /**
     * Decremented by onCompressEnd; the compression dialog is dismissed only when it reaches 0.
     */
    private int position = 0;
    private ArrayList<String> mListPics;
    private TailPicAdapter mAdapterTailPic;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCompressStart() {
        // The dialog is built only on the first compression and reused after that.
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // Example: if position is 2 when two compressions finish, the first end leaves 1 and the
        // dialog stays; the second leaves 0 and dismisses it.
        position--;
        if (position == 0) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.e("TAG", "onCompressEnd" + position);
        }
        // Status 1 counts as a failed compression; any other status appends the output path to the
        // grid.
        if (result.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            mListPics.add(result.getOutPath());
            mAdapterTailPic.setNewData(mListPics);
            // The add tile disappears at exactly nine pictures and reappears for any other count.
            if (mListPics.size() == 9) {
                mLinearAddPic.setVisibility(View.GONE);
            } else {
                mLinearAddPic.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only builds the dialog and replaces mProgressDialog; callers must call show() themselves.
     */
    private void showProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_del_pic:
                // The adapter position indexes mListPics directly because this same list is what
                // the adapter displays.
                mListPics.remove(position);
                mAdapterTailPic.setNewData(mListPics);
                // Right after a removal the list holds at most eight pictures, so this branch
                // shows the add tile again.
                if (mListPics.size() == 9) {
                    mLinearAddPic.setVisibility(View.GONE);
                } else {
                    mLinearAddPic.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /*********************************************
     上传图片
     ************************************************/
    private int num = 0;

    private void fbComment() {
        showProgressDialog("请稍候……");
        mProgressDialog.show();
        // Clearing the map and counter first keeps addresses from an earlier publish attempt out
        // of this one.
        mMapPics.clear();
        num = 0;
        if (mListPics.size() > 0) {
            for (int i = 0; i < mListPics.size(); i++) {
                upLoadpic(i);
            }
        } else {
            // With no pictures the comment is posted straight away with an empty Image value.
            release("");
        }
    }

    private String mOrderId = ""; // 订单ID
    private String mUserId = "";

    private void upLoadpic(int i) {
        File file = new File(mListPics.get(i));
        // The upload name is the current epoch milliseconds plus ".jpg".
        long millis = new Date().getTime();
        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(AddMallCommentActivity.this, "USER_ID", ""));
        // The loop index is copied into a final variable so each callback stores its address under
        // its own picture's slot.
        final int index = i;
        OkHttpUtils.post().params(params).addFile("imgFile", millis + ".jpg", file).url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed upload the dialog closes and release is never called, so nothing is
                // posted.
                Toast.makeText(AddMallCommentActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                if (response != null) {
                    Log.i("图片", "onResponse:" + response.getData().toString());
                    // Keying by index keeps the joined string in picture order even when responses
                    // arrive out of order.
                    mMapPics.put(index, response.getData());
                    if (mListPics.size() == 0) {
                        release("");
                    } else {
                        num++;
                        // Example: three pictures that return a, b and c build "a|b|c|", and the
                        // substring drops the trailing bar, leaving "a|b|c".
                        if (num == mListPics.size()) {
                            StringBuilder fileNames = new StringBuilder();
                            for (int j = 0; j < mMapPics.size(); j++) {
                                fileNames.append(mMapPics.get(j)).append("|");
                            }
                            String CaptainId = fileNames.substring(0, fileNames.length() - 1);
                            release(CaptainId);
                        }
                    }
                }
            }
        });
    }

    private void release(String imagePaths) {
        // The empty-content check runs only after every picture has uploaded, so uploads can
        // finish and the post still be refused.
        if (mEtCommentContent.getText().toString().equals("")) {
            ToastUtils.showToast(AddMallCommentActivity.this, "评论内容不能为空");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Product_MallCommentAdd");
        params.put("OrderNm_product_ID", mOrderId);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CommentsContent", "" + mEtCommentContent.getText().toString());
        params.put("Image", imagePaths);
        params.put("Product_ID", mProducts.getProduct_ID());
        // mTvScore holds a float's text such as "4.0" or "3.5"; splitting on a literal dot keeps
        // only the whole part, so "3.5" becomes "3".
        params.put("int_Score", "" + mTvScore.getText().toString().split("\\.")[0]);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        String lang = "";
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        params.put("lang", "" + lang);
        params.put("appType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().params(params).url(Constants.NewNeatail).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("AccountCommentAdd==on", "" + e.toString());
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("AccountCommentAdd", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (response != null) {
                        // On success the caller gets RESULT_OK with no data; otherwise the
                        // server's "data" message is shown.
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(AddMallCommentActivity.this, "发布成功");
                            setResult(RESULT_OK, null);
                            finish();
                        } else {
                            Log.d("不是200", "....");
                            Toast.makeText(AddMallCommentActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(AddMallCommentActivity.this, "发布失败");
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pencil hint shows only while the comment box is empty.
        if (s.toString().length() > 0) {
            mImgEditPencil.setVisibility(View.GONE);
        } else {
            mImgEditPencil.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRatingChange(float RatingCount) {
        // The float is stored as text, for example 3.5f becomes "3.5", and release reads it back
        // from there.
        mTvScore.setText("" + RatingCount);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The pager receives the tapped index and the full list of local picture paths.
        Intent intent = new Intent(AddMallCommentActivity.this, ImagePagerActivity.class);
        // 图片地址全部
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", mListPics);
        startActivity(intent);
    }
}
