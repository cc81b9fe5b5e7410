/*
 * Runs an enterprise certification form that collects text fields, a category picked from a server
 * list, and four pictures, then posts them with the fee details passed in by the caller. Each
 * picture slot (1 to 4) comes from the camera or the album and is downscaled by getBitmap. Slot 1
 * goes through upToServer, and the others go through saveBitmapFile. Bitmaps by slot are kept in
 * mMapPics, and uploaded URLs for slots 2 to 4 are kept in mMapPicStrs, which toSubmit joins into
 * CertifiedImage. When state is "1", a saved application is fetched and used to prefill the form,
 * with background downloads filling mMapPics through the handler.
 */
package com.lanteria.app.activity.enterpriseactivity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.AccountAuthenticationResultActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.BoHuiBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.PickerView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 企业账户申请
 */
public class EnterpriseCertificationActivity extends BaseActivity {
    /**
     * ID of the chosen category, sent as channel_one. It stays empty until showKuaiDiCompany
     * matches a name or GetMember_AuthInfo_v2 prefills it.
     */
    private String FLtYPE="";
    private ImageView ivBack;
    private CircleImageView ivLogo;
    private EditText etNameQiyename;
    private EditText etContentJieshao;
    private TextView tvFl;
    private EditText etRenzhengzhuti;
    private EditText etRenzhengfarenname;
    private EditText tvRenzhengFarenId;
    private EditText tvRenzhengYingyezhizhao;
    private ImageView ivYingyezhizhao;
    private ImageView ivIdcard;
    private ImageView iv_other;
    private TextView tvYajin;
    private TextView tvFeiyong;
    private TextView tvFeiyongzongji;
    private TextView tvSubmit;
    /**
     * Service fee from the "Amount" extra, defaulting to 0.0. Added to amount_deposit, it sets the
     * displayed total and picks the screen opened after a successful submit.
     */
    private double amount;
    private double amount_deposit;
    /**
     * authid, int_type and Authurl start from the intent extras and are overwritten when a saved
     * application is loaded.
     */
    private String authid;
    private String int_type;
    private String Authurl;
    private TextView tv_tikuan;
    private AutoRelativeLayout rl_yajin;
    private String amountName;
    private TextView tv_vip_name;
    private View view_yajin;
    /**
     * Compared with "1" in initData to decide whether the saved application is fetched.
     */
    private String state="";
   /**
    * Pipe-joined list of uploaded picture URLs, rebuilt by each toSubmit call.
    */
   private  String strPics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_enterprise_certification);
        // The extras are read before initView because initView writes amount, amount_deposit and
        // amountName into the fee rows.
        try{
            amount=getIntent().getDoubleExtra("Amount",0.0);
            amount_deposit=getIntent().getDoubleExtra("Amount_deposit",0.0);
            amountName = getIntent().getStringExtra("AmountName");
            authid= getIntent().getStringExtra("authid");
            int_type= getIntent().getStringExtra("int_type");
            Authurl= getIntent().getStringExtra("Authurl");
            state= getIntent().getStringExtra("state");
        }catch (Exception e){
            e.printStackTrace();
        }
        // initView runs before initData because the network callbacks started by initData write
        // into the views that initView looks up.
        initView();
        initData();
        initListener();
    }
    /**
     * Anchor view for the photo-source popup in chooseIdPic.
     */
    private AutoLinearLayout linearParent;
    private  void  initListener(){
        tvFl.setOnClickListener(v -> {
            // data is filled only by getChan's response, so a tap before that response arrives, or
            // after every entry was filtered out, does nothing.
            if(data != null && data.size() > 0){
                showKuaiDiCompany();
            }

        });
        // Opens the Authurl page in the web activity. Authurl may have been replaced by the
        // prefilled application.
        tv_tikuan.setOnClickListener(view -> {
            Intent intent = new Intent(EnterpriseCertificationActivity.this,ShopGoodsWebActivity.class);
            intent.putExtra("GOODS_SHOP_URL",Authurl);
            startActivity(intent);
        });
        // Each picture view passes its slot number to chooseIdPic, which stores it in mIdType so
        // that onActivityResult knows which slot the returned image belongs to.
        ivLogo.setOnClickListener(v -> {
            chooseIdPic(1);
        });
        ivYingyezhizhao.setOnClickListener(v -> {
            chooseIdPic(2);
        });
        ivIdcard.setOnClickListener(v -> {
            chooseIdPic(3);
        });
        iv_other.setOnClickListener(v -> {
            chooseIdPic(4);
        });
        tvSubmit.setOnClickListener(v -> {
            submitInfo();
        });
    }

    /**
     * Counts successful uploads. It is reset at each submit and is only written to the log.
     */
    private int intNum;
    /**
     * Checks the six text fields in order and stops at the first empty one with a toast naming it.
     * It then requires all four picture slots before it shows the loading dialog and calls
     * toSubmit.
     */
    private void submitInfo() {
        intNum=0;
        if(etNameQiyename.getText().toString().equals("")){
            Toast.makeText(this,"请填写品牌名称",Toast.LENGTH_SHORT).show();
            return;
        }
        if(etContentJieshao.getText().toString().equals("")){
            Toast.makeText(this,"请填写经营范围",Toast.LENGTH_SHORT).show();
            return;
        }
        if(etRenzhengzhuti.getText().toString().equals("")){
            Toast.makeText(this,"请填写认证主体",Toast.LENGTH_SHORT).show();
            return;
        }
        if(etRenzhengfarenname.getText().toString().equals("")){
            Toast.makeText(this,"请填写法人真实姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        if(tvRenzhengFarenId.getText().toString().equals("")){
            Toast.makeText(this,"请填写法人身份证号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(tvRenzhengYingyezhizhao.getText().toString().equals("")){
            Toast.makeText(this,"请填写营业执照编号",Toast.LENGTH_SHORT).show();
            return;
        }
        // mMapPics reaches four entries from slot 1 picks, from completed slot 2 to 4 uploads, or
        // from the handler after prefill downloads.
        if(mMapPics.size()<4){
            Toast.makeText(this,"请选择企业logo,营业执照,以及法人身份证照片",Toast.LENGTH_SHORT).show();
            return;
        }
          // toSubmit's callbacks dismiss this dialog. upToServer's onError also dismisses it if it
          // exists.
          loginDialog = DeveloperUtils.createLoadingDialog(this, "正在提交，请稍后");
          loginDialog.show();
          toSubmit();
    }
    /**
     * Writes the bitmap to a cache JPEG and posts it as multipart "imgFile" with OP UpLoadpic and
     * the stored member ID. On a response, it shows the bitmap in the slot's view, stores it in
     * mMapPics, and stores the returned URL in mMapPicStrs, all under pos. Any pos other than 1 to
     * 3 is treated as slot 4.
     */
    public void saveBitmapFile(int pos, final Bitmap bitmap){
        dialogImg = DeveloperUtils.createLoadingDialog(this, "正在上传图片，请稍后.....");
        // The callback closes over this final local, so it dismisses its own dialog even if a
        // later upload reassigns dialogImg.
        final Dialog dialog = dialogImg;
        dialog.show();
        // The timestamp is both the cache file name and the multipart file name sent to the
        // server.
        String name= ""+System.currentTimeMillis();
        File file=new File(getCacheDir(),name+".jpg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 keeps the downscaled image at maximum JPEG quality. The temp file is
                // deleted in both callbacks once the request ends.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            RequestParams params = new RequestParams(EnterpriseCertificationActivity.this);
            params.put("OP","UpLoadpic");
            params.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));

            OkHttpUtils
                    .post()
                    .params(params)
                    .addFile("imgFile",name+".jpg",file)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        // Neither map is touched here, so a slot that had no earlier picture still
                        // blocks submitInfo until it is picked again.
                        @Override
                        public void onError(Call call,Exception e,int status) {
                            ToastUtils.showToast(EnterpriseCertificationActivity.this,"上传超时，请检查网络");
                            dialog.dismiss();
                            file.delete();
                        }
                        @Override
                        public void onResponse(CoverImageUrl drinkIcon,int status) {
                            dialog.dismiss();
                            file.delete();
                            // The image view, bitmap slot and URL are all keyed by pos.
                            if(pos == 1){
                                ivLogo.setImageBitmap(bitmap);
                                mMapPics.put(1,bitmap);
                            }else if(pos==2){
                                ivYingyezhizhao.setImageBitmap(bitmap);
                                mMapPics.put(2,bitmap);
                            }else if(pos==3){
                                ivIdcard.setImageBitmap(bitmap);
                                mMapPics.put(3,bitmap);
                            }else{
                                iv_other.setImageBitmap(bitmap);
                                mMapPics.put(4,bitmap);
                            }
                            // The bitmap above is stored whether or not a body was parsed. The URL
                            // and the counter are updated only when drinkIcon is non-null.
                            if(drinkIcon!=null){
                                Log.e("图片", "onResponse:" +drinkIcon.getData().toString());
                                mMapPicStrs.put(pos,drinkIcon.getData().toString());
                                intNum+=1;
                            }
                        }
                    });

        }catch(Exception e){
            e.printStackTrace();
            dialog.dismiss();
        }
    }
    /**
     * Uploads the slot 1 bitmap with OP ModifiyLoadpic to Constants.URL. On errorCode "200" it
     * saves the returned URL under the "headimgurl" preference, the same key initView loads the
     * logo from. It then re-uploads every other slot already in mMapPics. Slot 1's URL never
     * enters mMapPicStrs, so it is not part of CertifiedImage.
     */
    private  void  upToServer(final Bitmap bitmap){
        Log.e("TAGresponse",""+intNum);
        String name= ""+System.currentTimeMillis();
        File file=new File(getCacheDir(),name+".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            RequestParams params = new RequestParams(this);
            params.put("OP","ModifiyLoadpic");
            params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));

            // The multipart file name is fixed, while the bytes written above are JPEG.
            OkHttpUtils
                    .post()
                    .addFile("imgFile","messenger_01.png",file)
                    .url(Constants.URL)
                    .params(params)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // loginDialog is null-checked because this upload usually runs before
                            // any submit has created it.
                            if(loginDialog!=null) loginDialog.dismiss();
                            file.delete();
                            Log.e("TAGresponse",""+e.getMessage());
                        }

                        @Override
                        public void onResponse(Status status, int id) {
                            file.delete();
                            Log.e("TAGresponse==",""+(status!=null?status.getData():null));
                            if(status!=null&&status.getErrorCode().equals("200")){
                                SPUtils.setPrefString(getApplicationContext(),"headimgurl",status.getData());
                                intNum+=1;
                                // Each stored slot above 1 is sent again through saveBitmapFile,
                                // so every slot gets a fresh URL that overwrites its old entry.
                                // For example, with slots 2 and 3 already chosen, two more uploads
                                // and dialogs start here.
                                for (Integer key : mMapPics.keySet()) {
                                    if(key>1){
                                        Log.e("TAGresponse","intNum"+intNum);
                                        saveBitmapFile(key,mMapPics.get(key));
                                    }
                                }
                            }
                        }

                    });

        }catch(Exception e){
            Log.e("TAGresponse",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Joins the slot URLs, posts OP Authentication_v2 with the trimmed field values to
     * Constants.USER, and handles the outcome. On errorCode "200" it opens the next screen and
     * finishes. The server's data text is shown as a toast in every response.
     */
    private void  toSubmit(){
        strPics="";
        // Only slots with an uploaded URL take part, and their order follows the map's iteration.
        // GetMember_AuthInfo_v2 reads the parts back as slots 2, 3 and 4.
        for (Integer key : mMapPicStrs.keySet())
            strPics += mMapPicStrs.get(key) + "|";
            // Drops the trailing separator: URLs "a", "b", "c" build "a|b|c|" and become "a|b|c".
            // With no entries the string stays empty.
            if(strPics.length()>0) strPics=strPics.substring(0,strPics.length()-1);
        Log.e("TAGresponse","strPics"+strPics);
        RequestParams params = new RequestParams(this);
        params.put("OP","Authentication_v2");
        params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        params.put("authid",authid);
        params.put("int_type_new",int_type);
        params.put("CompanyName",etRenzhengzhuti.getText().toString().trim());//认证主体
        params.put("job_business",etContentJieshao.getText().toString().trim());
        params.put("nickName",etNameQiyename.getText().toString().trim());
        params.put("Card_ID",tvRenzhengFarenId.getText().toString().trim());
        params.put("Card_SN",tvRenzhengYingyezhizhao.getText().toString().trim());
        params.put("channel_one",FLtYPE);//分类
        // The second channel level is always sent empty. Only FLtYPE carries the category.
        params.put("channel_two","");
        params.put("realName",etRenzhengfarenname.getText().toString().trim());
        params.put("CertifiedImage",strPics+"");

        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAGresponse",""+e.getMessage());
                        // On a network error the dialog closes and the form keeps all entered
                        // values, so the user can submit again.
                        loginDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        loginDialog.dismiss();
                        if(status.getErrorCode().equals("200")){
                            // A positive total leads to the payment screen with the same fee
                            // extras. For example, amount 99.0 plus deposit 0.0 gives 99.0, which
                            // opens ApplyEnterPriseMoneyActivity. A total of 0.0 goes straight to
                            // the result screen.
                            if((amount+amount_deposit)>0){
                                Intent intent = new Intent(EnterpriseCertificationActivity.this,ApplyEnterPriseMoneyActivity.class);
                                intent.putExtra("AmountName", amountName);
                                intent.putExtra("Amount", amount);
                                intent.putExtra("Amount_deposit", amount_deposit);
                                intent.putExtra("authid", authid);
                                intent.putExtra("int_type",int_type);
                                startActivity(intent);
                            }else{
                                startActivity(new Intent(EnterpriseCertificationActivity.this, AccountAuthenticationResultActivity.class));
                            }
                            // finish runs only on success. Any other error code leaves the form
                            // open, with the server's message shown by the toast below.
                            finish();
                        }
                        ToastUtils.showToast(EnterpriseCertificationActivity.this,status.getData());
                    }
                });
    }
    /**
     * dialogImg holds the most recent upload dialog, and loginDialog holds the submit dialog.
     */
    private Dialog dialogImg;
    private Dialog loginDialog;
    /**
     * The picture slot (1 to 4) whose camera or album result is awaited. Both result branches read
     * it.
     */
    private int mIdType;
    /**
     * These two request codes let onActivityResult tell the album selector's result from the
     * camera's.
     */
    private final int GET_PHOTO_FROM_ALBUM=2001;
    private final int RESULT_CAMERA_ONLY=2002;
    private final int SUCCESS=0;
    private final int FAIL=1;
    /**
     * Content URI the camera writes its photo into, created by the camera button.
     */
    private Uri imageUri;
    private PopupWindow mPopWnd;
    /**
     * Shows a full-screen popup offering camera, album or cancel for the given slot. mIdType is
     * set first because the result arrives later in onActivityResult, with no slot information of
     * its own.
     */
    private void chooseIdPic(int idType) {
        mIdType = idType;
        View contentView = LayoutInflater.from(EnterpriseCertificationActivity.this).inflate(
                R.layout.layout_popupwindow, null);
        View tvPic = contentView.findViewById(R.id.tv_pop_camera);//照相
        View tvAlbum = contentView
                .findViewById(R.id.tv_pop_album);//相册
        View tvCancle = contentView
                .findViewById(R.id.tv_pop_cancle);//取消

        tvPic.setOnClickListener(v -> {
            mPopWnd.dismiss();
            // One temp file per slot (temp1.jpg … temp4.jpg) in the app's cache, handed to the
            // camera through the FileProvider, so retaking a photo for a slot overwrites its
            // previous capture.
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp" + idType + ".jpg"));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, RESULT_CAMERA_ONLY);
        });
        tvAlbum.setOnClickListener(v -> {
            mPopWnd.dismiss();
            // Before the selector opens, the static selection state in Bimp is cleared and
            // PublicWay.num is set to 1, so results from an earlier pick do not carry over.
            Res.init(EnterpriseCertificationActivity.this);

            if(Bimp.tempSelectBitmap.size()>0){
                Bimp.tempSelectBitmap.clear();
            }
            PublicWay.num = 1;
            ImageSelectorUtils.openPhoto(EnterpriseCertificationActivity.this, GET_PHOTO_FROM_ALBUM,true,0);
        });
        tvCancle.setOnClickListener(v -> {
            mPopWnd.dismiss();
        });
        // The popup fills the screen and is shown at the bottom of linearParent. Each of the three
        // buttons dismisses it first.
        mPopWnd = new PopupWindow( contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(linearParent, Gravity.BOTTOM, 0,0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }
    private PopupWindow mPopKuaiDi;
    /*
     *弹出认证分类选择
     */
    private void showKuaiDiCompany() {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_kuai_di, null);
        PickerView pickerEdu = (PickerView) popView.findViewById(R.id.picker_edu_limit);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancle);
        TextView tvType = (TextView) popView.findViewById(R.id.tv_fl_type);
          tvType.setText("选择认证分类");
        TextView tvSelect = (TextView) popView.findViewById(R.id.tv_select);
        // This local shadows the activity field. A tap on the popup's own background dismisses the
        // popup.
        View linearParent = popView.findViewById(R.id.linear_parent);
        //添加分类名称
        ArrayList<String> companies = new ArrayList<>();
        for(int i = 0;i < data.size();i++){
            companies.add(data.get(i).getChannel_Name());
        }
        pickerEdu.setData(companies);
        tvCancel.setOnClickListener(v -> {
            mPopKuaiDi.dismiss();
        });
        linearParent.setOnClickListener(v -> {
            mPopKuaiDi.dismiss();
        });
        tvSelect.setOnClickListener(v -> {
            mPopKuaiDi.dismiss();
            for(int i = 0;i < data.size();i++){
                if(pickerEdu.getText().equals(data.get(i).getChannel_Name())) {
                    FLtYPE= data.get(i).getID();
                }
            }
            tvFl.setText(pickerEdu.getText());
        });

        // The popup is focusable and outside-touchable, so a tap outside it closes it without
        // changing the selection.
        mPopKuaiDi = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopKuaiDi.setFocusable(true);
        mPopKuaiDi.setOutsideTouchable(true);
        mPopKuaiDi.setTouchable(true);
        mPopKuaiDi.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Uploaded URL per picture slot for slots 2 to 4, filled by saveBitmapFile or by the prefill,
     * and joined by toSubmit.
     */
    private final Map<Integer,String> mMapPicStrs=new HashMap<>();
    /**
     * Receives bitmaps from the background download threads so that mMapPics is updated on the
     * thread that created the handler. what 0 fills slot 1 and 2 to 4 fill the matching slot. what
     * 1 marks a failed download and is only logged.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:

                    Bitmap bm2 = (Bitmap) msg.obj;
                    mMapPics.put(1,bm2);
                    Log.e("TAGresponse","*********************");
                    break;
                case 1:
                    Log.e("TAGresponse","+++++++++++++++++++++++++");
                    break;
                case 2:
                    Bitmap bm3 = (Bitmap) msg.obj;
                    mMapPics.put(2,bm3);
                    Log.e("TAGresponse","*********************2");
                    break;
                case 3:
                    Bitmap bm4 = (Bitmap) msg.obj;
                    mMapPics.put(3,bm4);
                    Log.e("TAGresponse","*********************3");
                    break;
                case 4:
                    Bitmap bm5 = (Bitmap) msg.obj;
                    mMapPics.put(4,bm5);
                    Log.e("TAGresponse","*********************4");
                    break;
            }
        }
    };
    /**
     * The category list is always requested. The saved application is requested only when state is
     * "1".
     */
    private void initData() {
        getChan();
        if(state.equals("1")){
            GetMember_AuthInfo_v2();
        }

    }
    /*
    获取企业认证信息
    */
    private void GetMember_AuthInfo_v2() {
        Map<String, String> mapQuery = new HashMap<>();
        mapQuery.put("user_Group_ID", Constants.GROUPID);
        mapQuery.put("Account_ID", Constants.ACCOUNT_ID);
        mapQuery.put("Member_ID", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        mapQuery.put("op", "GetMember_AuthInfo_v2");
        mapQuery.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.USER, mapQuery, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    BoHuiBean responseBean = gson.fromJson(json, BoHuiBean.class);
                    if(responseBean!=null&&responseBean.getErrorCode().equals("200")){
                        BoHuiBean.DataBean dataBean = responseBean.getData().get(0);
                        etNameQiyename.setText(dataBean.getNickName());
                        tvFl.setText(dataBean.getChannel_one_name());
                        FLtYPE=dataBean.getCaiJi_Channel_one();
                        // An empty saved value is skipped, so the text prefilled from preferences
                        // in initView stays.
                        if(!dataBean.getJob_business().equals("")){
                            etContentJieshao.setText(dataBean.getJob_business());
                        }
                        etRenzhengzhuti.setText(dataBean.getCompanyName());//认证主体
                        etRenzhengfarenname.setText(dataBean.getRealName());
                        tvRenzhengFarenId.setText(dataBean.getCard_ID());
                        tvRenzhengYingyezhizhao.setText(dataBean.getCard_SN());//营业执照编号
                        Authurl=dataBean.getAuthurl();
                        authid=dataBean.getAuthID();
                        int_type=dataBean.getInt_type_news();
                        String str=dataBean.getCertifiedImage();
                        Log.e("TAGresponse","certifiedImage"+str);
                        if(!str.equals("")){
                            // The pipe is escaped because split takes a regular expression, and an
                            // unescaped "|" would split between every character.
                            String [] arr=  str.split("\\|");
                            for (int i = 0; i < arr.length; i++) {
                                if(i==0){
                                    Log.e("TAGresponse"+"==0",arr[0]);
                                    GlideUtils.loadPic(EnterpriseCertificationActivity.this,arr[0],ivYingyezhizhao);
                                    mMapPicStrs.put(2,arr[0]);
                                    // The lambda needs an effectively final copy of the loop
                                    // index.
                                    int finalI = i;
                                    new Thread(() -> {
                                        Bitmap bm2 = getImageFromNet(arr[finalI]);
                                        if(bm2!=null){
                                            Message message = new Message();
                                            message.what = 2;
                                            message.obj = bm2;
                                            handler.sendMessage(message);
                                        }else{
                                            Message message = new Message();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                        }
                                    }).start();
                                }if(i==1){
                                    Log.e("TAGresponse"+"==1",arr[1]);
                                    GlideUtils.loadPic(EnterpriseCertificationActivity.this,arr[1],ivIdcard);
                                    mMapPicStrs.put(3,arr[1]);
                                    int finalI = i;
                                    new Thread(() -> {
                                        Bitmap bm2 = getImageFromNet(arr[finalI]);
                                        if(bm2!=null){
                                            Message message = new Message();
                                            message.what = 3;
                                            message.obj = bm2;
                                            handler.sendMessage(message);
                                        }else{
                                            Message message = new Message();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                        }
                                    }).start();
                                }
                                if(i==2){
                                    Log.e("TAGresponse"+"==2",arr[2]);
                                    GlideUtils.loadPic(EnterpriseCertificationActivity.this,arr[2],iv_other);
                                    mMapPicStrs.put(4,arr[2]);
                                    int finalI = i;
                                    new Thread(() -> {
                                        Bitmap bm2 = getImageFromNet(arr[finalI]);
                                        if(bm2!=null){
                                            Message message = new Message();
                                            message.what = 4;
                                            message.obj = bm2;
                                            handler.sendMessage(message);
                                        }else{
                                            Message message = new Message();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                        }
                                    }).start();
                                }

                            }

                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the values initView took from preferences in place.
            @Override
            public void onError(String error) {

            }
        },this);
    }
    private TestBean testBean;
    private  List<TestBean.DataBean> data;
    /**
     * Requests the category list with OP GetChannelListJson from Constants.LIVEZX and hands the
     * body to progressJson2.
     */
    private void getChan() {
        Map<String, String> mapQuery = new HashMap<>();
        mapQuery.put("user_Group_ID", Constants.GROUPID);
        mapQuery.put("Account_ID", Constants.ACCOUNT_ID);
        mapQuery.put("op", "GetChannelListJson");
        Locale curLocale = getResources().getConfiguration().locale;
        // Only the country is checked. A zh_CN locale sends "zh", while zh_TW or en_US sends "en".
        String lang = curLocale.getCountry().equals("CN") ? "zh" : "en";
        mapQuery.put("lang", "" + lang);
        mapQuery.put("ClearCache", "1");
        mapQuery.put("APPType", "android");
        mapQuery.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, mapQuery, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                progressJson2(json);
            }

            @Override
            public void onError(String error) {

            }
        },this);
    }
    /**
     * Parses the category list and removes, through the iterator, each entry whose Bit_Master_Show
     * is "0". Removing through the iterator avoids a concurrent modification error during the
     * loop. data is assigned only when the parsed list was non-empty before filtering. A parse
     * error leaves data as it was, so the category tap may do nothing.
     */
    private void progressJson2(String response) {
        Log.e("TAG", "response" + response);
        try {

            Gson gson = new Gson();
            testBean = gson.fromJson(response, TestBean.class);
            if (testBean != null && testBean.getData().size() > 0) {
                Iterator<TestBean.DataBean> it = testBean.getData().iterator();
                while (it.hasNext()){
                    String type = it.next().getBit_Master_Show();
                    if(type!=null&&type.equals("0")){
                        it.remove();
                    }
                }
                data = testBean.getData();
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Bitmap per picture slot 1 to 4. submitInfo requires all four entries.
     */
    private final Map<Integer,Bitmap> mMapPics=new HashMap<>();
    /**
     * Looks up the views, hides the deposit rows when the deposit is 0, and shows the fee and
     * total. It prefills text fields from stored preferences. A stored "headimgurl" is both shown
     * through Glide and downloaded on a background thread into slot 1, so a saved logo counts
     * toward the four pictures without being picked again.
     */
    private void initView() {
        tv_tikuan = (TextView) findViewById(R.id.tv_tikuan);
        linearParent = (AutoLinearLayout) findViewById(R.id.linear_parent);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivLogo = (CircleImageView)findViewById(R.id.iv_logo);
        etNameQiyename = (EditText) findViewById(R.id.et_name_qiyename);
        etContentJieshao = (EditText) findViewById(R.id.et_content_jieshao);
        tvFl = (TextView) findViewById(R.id.tv_fl);
        etRenzhengzhuti = (EditText) findViewById(R.id.et_renzhengzhuti);
        etRenzhengfarenname = (EditText) findViewById(R.id.et_renzhengfarenname);
        tvRenzhengFarenId = (EditText) findViewById(R.id.tv_renzheng_faren_id);
        tvRenzhengYingyezhizhao = (EditText) findViewById(R.id.tv_renzheng_yingyezhizhao);
        ivYingyezhizhao = (ImageView) findViewById(R.id.iv_yingyezhizhao);
        ivIdcard = (ImageView) findViewById(R.id.iv_idcard);
        iv_other = (ImageView) findViewById(R.id.iv_other);
        tvYajin = (TextView) findViewById(R.id.tv_yajin);
        tvFeiyong = (TextView) findViewById(R.id.tv_feiyong);
        tvFeiyongzongji = (TextView) findViewById(R.id.tv_feiyongzongji);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rl_yajin = (AutoRelativeLayout) findViewById(R.id.rl_yajin);
        view_yajin = (View) findViewById(R.id.view_yajin);
        tv_vip_name = (TextView) findViewById(R.id.tv_vip_name);
        if(amount_deposit==0){
           rl_yajin.setVisibility(View.GONE);
           view_yajin.setVisibility(View.GONE);
       }else{
           tvYajin.setText("￥ "+amount_deposit);
       }
        tv_vip_name.setText(amountName);
        // A double concatenates with its decimal part. For example, 99.0 shows "¥ 99.0", and with
        // a 50.0 deposit the total row shows "¥ 149.0".
        tvFeiyong.setText("¥ "+amount+"");
        tvFeiyongzongji.setText("¥ "+(amount+amount_deposit));
        etNameQiyename.setText(SPUtils.getPrefString(this,"nikename",""));
        // When a nickname was prefilled, the cursor moves to the end of it.
        if(!SPUtils.getPrefString(this,"nikename","").equals("")){
            etNameQiyename.setSelection(etNameQiyename.getText().toString().length());
        }
        etRenzhengzhuti.setText(SPUtils.getPrefString(this,"companyname",""));
        etRenzhengfarenname.setText(SPUtils.getPrefString(this,"realname",""));
        tvRenzhengFarenId.setText(SPUtils.getPrefString(this,"cardid",""));
        etContentJieshao.setText(SPUtils.getPrefString(getApplicationContext(),"job_business",""));
        GlideUtils.loadPic(this,SPUtils.getPrefString(this,"headimgurl",""),ivLogo);
        if(!SPUtils.getPrefString(this,"headimgurl","").equals("")){
            new Thread(() -> {
                Bitmap bm = getImageFromNet(SPUtils.getPrefString(this,"headimgurl",""));
                if(bm!=null){
                    Message message = new Message();
                    message.what = 0;
                    message.obj = bm;
                    handler.sendMessage(message);
                }else{
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * 网络请求图片接口
     */
    private Bitmap getImageFromNet(String url) {
        HttpURLConnection connection = null;
        try {
            URL mURL = new URL(url);
            //利用HttpURLConnection对象，我们可以从网络中获取网页数据.
            connection = (HttpURLConnection) mURL.openConnection();
            //连接超时10秒，读取超时5秒
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            connection.connect();
            //获取响应码
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                //得到输入流.
                InputStream inputStream = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            } else {
                Log.d("lyf--", "访问失败===responseCode：" + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (connection != null) {
                // The bitmap is fully decoded before the return, so disconnecting in finally does
                // not affect the returned value.
                connection.disconnect();
            }
        }
        return null;
    }
    //获取SD卡路径
    @Override
    protected  void  onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // imageUri was set by the camera button in chooseIdPic, and the photo is read back from
        // its file in the cache rather than from data.
        if (resultCode == RESULT_OK && requestCode == RESULT_CAMERA_ONLY) {

            try {
                // The file name is rebuilt from mIdType and matches the camera output file chosen
                // in chooseIdPic.
                Bitmap bitmap = getBitmap(new File(getCacheDir(), "temp" + mIdType + ".jpg").getPath());
                // Slot 1 is shown and stored at once and then uploaded. Slots 2 to 4 are shown and
                // stored only after their upload answers.
                if(mIdType==1){
                    ivLogo.setImageBitmap(bitmap);
                    mMapPics.put(1,bitmap);
                    upToServer(bitmap);
                }else if(mIdType==2){
                    saveBitmapFile(2,bitmap);
                }else if(mIdType==3){
                    saveBitmapFile(3,bitmap);
                }else{
                    saveBitmapFile(4,bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The album branch does not check resultCode. It proceeds whenever data is present, using
        // the first path in "select_result".
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (data != null) {

                ArrayList<String> resultList = data.getStringArrayListExtra(
                        "select_result");
                Bitmap bitmap = getBitmap(resultList.get(0));


                Log.e("TAGresponse","+++++++++++++++++++++++++");
                if(mIdType==1){
                    Log.e("TAGresponse","+++++++++++++++++++++++++1");
                    ivLogo.setImageBitmap(bitmap);
                    mMapPics.put(1,bitmap);
                    upToServer(bitmap);
                }else if(mIdType==2){
                    Log.e("TAGresponse","+++++++++++++++++++++++++2");
                    saveBitmapFile(2,bitmap);
                }else if(mIdType==3){
                    Log.e("TAGresponse","+++++++++++++++++++++++++3");
                    saveBitmapFile(3,bitmap);
                }else{
                    Log.e("TAGresponse","+++++++++++++++++++++++++4");
                    saveBitmapFile(4,bitmap);
                }
            }
        }
    }
    /**
     * Resolves a URI to a file path. A missing scheme or the file scheme returns the URI path. The
     * content scheme reads the media DATA column from the first row, and any other scheme returns
     * null. The cursor is closed once it is read.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    //按最短边缩放加载本地图片
    private Bitmap getBitmap( String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int min = Math.min(options.outHeight, options.outWidth);
        int widthBase = 600;
        int inSampleSize = 2;
        if (min > widthBase) {
            inSampleSize = (int) (min / (float) widthBase);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        Log.w("TAG","size: "+bitmap.getByteCount()+" width: "+bitmap.getWidth()+" heigth:"+bitmap.getHeight()+" "+min);
        return  bitmap;
    }

    @Override
    public void onBackPressed() {
        showDeletDialog();
    }
    /**
     * Shows a confirm dialog. Confirm dismisses it and finishes the activity, and cancel only
     * dismisses it.
     */
    private void showDeletDialog() {
        final Dialog dialog_delet = new Dialog(EnterpriseCertificationActivity.this);
        final Window win = dialog_delet.getWindow();
        // The title feature must be requested before content is set on the window, so this call
        // comes before setContentView.
        dialog_delet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.setContentView(R.layout.dialog_update);//为确认弹框设置内容区域
        TextView tvHint = (TextView) win.findViewById(R.id.tv_hint);
        tvHint.setText("认证信息未提交，确认退出吗？");
        View tvConfirm = win.findViewById(R.id.tv_confirm);
        View tvCancle = win.findViewById(R.id.tv_cancel);
        tvCancle.setOnClickListener(v -> {
            dialog_delet.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            dialog_delet.dismiss();
            finish();
        });
        dialog_delet.show();
    }
}
