/*
 * A single form row built from a fixed layout of optional parts, each shown or hidden by an XML
 * attribute. The constructor inflates the row into itself, finds every child view, reads the
 * styled attributes to set each part's visibility and initial text or hint, and then recycles the
 * attributes. After that, callers read and write the label, input fields and prices through
 * getters and setters that work on the child views directly. One text watcher can observe all the
 * text fields at once.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanteria.app.R;
import com.zhy.autolayout.AutoLinearLayout;

public class BiaoDanItemView extends AutoLinearLayout {
    /**
     * Kept so the constructor can read the styled attributes.
     */
    private final Context mContext;
    private View mViewTopDivideLine;
    private TextView mTvItemName;
    private TextView mTvIsBiTian;
    private ImageView mImgWenHao;
    private ImageView mImgLeftPic;  //图片
    private EditText mEtLeftContent;  //输入框
    private TextView mTvItemOldPrice;
    private TextView mTvItemNowPrice;
    private TextView mTvItemBigPrice;
    private EditText mEtRightContent;  //输入框
    private TextView mTvRightHint;
    private EditText mEtBottomContent;  //底部输入框
    private CheckBox mCbx;  //复选框
    private RadioButton mRb;  //单选框
    private ImageView mImgRightArrow;  //右箭头

    /**
     * These fields hold the values read in initData and reflect only the XML; none of the setters
     * below update them.
     */
    private String mItemName = "";
    private boolean mIsBiTian = false;  //是否必填
    private boolean mItemWenHao;  //问号
    private String mItemOldPrice = "";  //旧价格
    private String mItemNowPrice = "";  //现价格
    private String mItemBigPrice = "";  //大号字体价格
    private boolean mItemRightContent=false;  //右边输入框
    private boolean mItemBottomContent=false;  //底部输入框
    private boolean mItemCbx=false;  //复选框
    private boolean mItemRb = false;  //单选框
    private boolean mTopDivideLine = false;  //顶部分割线
    private boolean mItemRightArrow=false;  //右箭头
    private String mStrRightContent = ""; //右边输入框提示
    private String mItemLeftContent = "";  //左边输入框提示

    /**
     * There is no Context-only constructor, so the view is meant to be created from XML with an
     * AttributeSet.
     */
    public BiaoDanItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiaoDanItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as the root attaches the layout's children to this row, which
        // initViews then searches.
        LayoutInflater.from(context).inflate(R.layout.layout_biao_dan, this);
        TypedArray mTypedArray;
        // defStyle is used as the default style attribute when reading attributes, while the
        // superclass constructor is called without it.
        mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BiaoDanItemView, defStyle, 0);
        // initViews must run before initData, because initData writes to the child views; recycle
        // comes last, after every attribute has been read.
        initViews();
        initData(mTypedArray);
        mTypedArray.recycle();

    }

    /**
     * Each number is a position in R.styleable.BiaoDanItemView. A string attribute shows its view
     * only when it is non-null and non-empty; a boolean attribute defaults to false. A row with no
     * attributes therefore hides every optional part.
     */
    private void initData(TypedArray typedArray) {
         /*
        顶部线
         */
        mTopDivideLine = typedArray.getBoolean(13,false);
        if (mTopDivideLine) {
            mViewTopDivideLine.setVisibility(View.VISIBLE);
        } else {
            mViewTopDivideLine.setVisibility(View.GONE);
        }
        /*
        item名字
         */
        mItemName = typedArray.getString(5);
        // A missing attribute yields null, which is treated the same as an empty string.
        if ((mItemName == null) || (mItemName.equals(""))) {
            mTvItemName.setVisibility(View.GONE);
        } else {
            mTvItemName.setVisibility(View.VISIBLE);
            mTvItemName.setText(mItemName);
        }
        /*
         是否必填
         */
        mIsBiTian = typedArray.getBoolean(2,false);
        if (mIsBiTian) {
            mTvIsBiTian.setVisibility(View.VISIBLE);
        } else {
            mTvIsBiTian.setVisibility(View.GONE);
        }
        /*
        问号
         */
        mItemWenHao = typedArray.getBoolean(8,false);
        if (mItemWenHao) {
            mImgWenHao.setVisibility(View.VISIBLE);
        } else {
            mImgWenHao.setVisibility(View.GONE);
        }
        /*
        左边内容输入框
         */
        mItemLeftContent = typedArray.getString(4);
        if ((mItemLeftContent == null) || (mItemLeftContent.equals(""))) {
            mEtLeftContent.setVisibility(View.GONE);
        } else {
            mEtLeftContent.setVisibility(View.VISIBLE);
            // The left input gets this string as a hint, not as text, so getLeftContent does not
            // return it.
            mEtLeftContent.setHint(mItemLeftContent);
        }

        /*
        老价格
         */
        mItemOldPrice = typedArray.getString(10);
        if ((mItemOldPrice == null) || (mItemOldPrice.equals(""))) {
            mTvItemOldPrice.setVisibility(View.GONE);
        } else {
            mTvItemOldPrice.setVisibility(View.VISIBLE);
            // The old price's text is set only from the attribute here; no public setter changes
            // it later.
            mTvItemOldPrice.setText(mItemOldPrice);
            // Strike-through is added to the old price's existing paint flags.
            mTvItemOldPrice.setPaintFlags(mTvItemOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        /*
        现价格
         */
        mItemNowPrice =  typedArray.getString(9);
        if ((mItemNowPrice == null) || (mItemNowPrice.equals(""))) {
            mTvItemNowPrice.setVisibility(View.GONE);
        } else {
            mTvItemNowPrice.setVisibility(View.VISIBLE);
            mTvItemNowPrice.setText(mItemNowPrice);
        }

        /*
        大号字体价格
         */

        mItemBigPrice = typedArray.getString(0);
        if ((mItemBigPrice == null) || (mItemBigPrice.equals(""))) {
            mTvItemBigPrice.setVisibility(View.GONE);
        } else {
            mTvItemBigPrice.setVisibility(View.VISIBLE);
            mTvItemBigPrice.setText(mItemBigPrice);
        }
        /*
        右边内容输入框
         */
        mItemRightContent = typedArray.getBoolean(11,false);
        if (mItemRightContent) {
            mEtRightContent.setVisibility(View.VISIBLE);
        } else {
            mEtRightContent.setVisibility(View.GONE);
        }
        /*
        右边输入框提示
         */
        mStrRightContent = typedArray.getString(12);
        if ((mStrRightContent == null) || (mStrRightContent.equals(""))) {
            mTvRightHint.setVisibility(View.GONE);
        } else {
            mTvRightHint.setVisibility(View.VISIBLE);
            mTvRightHint.setText(mStrRightContent);
        }
        /*
        底部输入框
         */
        mItemBottomContent = typedArray.getBoolean(1,false);
        if (mItemBottomContent) {
            mEtBottomContent.setVisibility(View.VISIBLE);
        } else {
            mEtBottomContent.setVisibility(View.GONE);
        }

        /*
        复选框
         */
        mItemCbx =  typedArray.getBoolean(3,false);
        if (mItemCbx) {
            mCbx.setVisibility(View.VISIBLE);
        } else {
            mCbx.setVisibility(View.GONE);
        }

         /*
        单选框
         */

        mItemRb =  typedArray.getBoolean(6,false);
        if (mItemRb) {
            mRb.setVisibility(View.VISIBLE);
        } else {
            mRb.setVisibility(View.GONE);
        }
         /*
        右边箭头
         */
        mItemRightArrow =  typedArray.getBoolean(7,false);
        if (mItemRightArrow) {
            mImgRightArrow.setVisibility(View.VISIBLE);
        } else {
            mImgRightArrow.setVisibility(View.GONE);
        }


    }

    /**
     * Each cast requires the layout id to belong to that widget type, otherwise construction
     * throws ClassCastException. The left picture is found here, but initData never changes its
     * visibility.
     */
    private void initViews() {
        mViewTopDivideLine = this.findViewById(R.id.view_top_divide_line);
        mTvItemName = (TextView) this.findViewById(R.id.tv_item_name);
        mTvIsBiTian = (TextView) this.findViewById(R.id.tv_is_bi_tian);
        mImgWenHao = (ImageView) this.findViewById(R.id.img_wen_hao);
        mImgLeftPic =  (ImageView) this.findViewById(R.id.img_left_pic);
        mEtLeftContent = (EditText) this.findViewById(R.id.et_left_content);
        mTvItemOldPrice = (TextView) this.findViewById(R.id.tv_item_old_price);
        mTvItemNowPrice = (TextView) this.findViewById(R.id.tv_item_now_price);
        mTvItemBigPrice = (TextView) this.findViewById(R.id.tv_item_big_price);
        mEtRightContent = (EditText)this.findViewById(R.id.et_right_content);
        mTvRightHint = (TextView) this.findViewById(R.id.tv_right_hint);
        mCbx = (CheckBox)this. findViewById(R.id.cbx);
        mRb = (RadioButton) this. findViewById(R.id.rb);
        mImgRightArrow = (ImageView) this.findViewById(R.id.img_right_arrow);
        mEtBottomContent = (EditText)this.findViewById(R.id.et_bottom_content);
    }

    /**
     * Changes only the text; a hint view hidden by initData stays hidden.
     */
    public void setRightHintText(String rightHintText) {
        mTvRightHint.setText(rightHintText);
    }

    /**
     * Returns the hint view's current text, which comes either from the attribute or from
     * setRightHintText.
     */
    public String getRightHintText() {
        String right_hint_text = mTvRightHint.getText().toString();
        return right_hint_text;
    }

    /**
     * The price setters change text only, so a price view hidden because its attribute was empty
     * stays hidden.
     */
    public void setBigPrice(String price){
        mTvItemBigPrice.setText(price);
    }
    public void setNowPrice(String price){
        mTvItemNowPrice.setText(price);
    }
    public void setRightContent(String right) {
        mEtRightContent.setText(right);
    }
    public String getRightContent(){
        return mEtRightContent.getText().toString();
    }
    public void setBottomContent(String rightContent) {
        mEtBottomContent.setText(rightContent);
    }
    public String getBottomContent(){
        return mEtBottomContent.getText().toString();
    }


    /**
     * The same watcher is added to three views. TextWatcher callbacks do not say which view
     * changed, so a listener must read back the values it needs.
     */
    public void addTextChangedListener(TextWatcher listener) {
       mEtRightContent.addTextChangedListener(listener);
        mTvRightHint.addTextChangedListener(listener);
        mEtBottomContent.addTextChangedListener(listener);
    }

    /**
     * Unlike the other setters, this one also makes its view visible.
     */
    public void setLeftPic(Drawable drawable) {
        mImgLeftPic.setVisibility(View.VISIBLE);
        mImgLeftPic.setImageDrawable(drawable);
    }

    public void setLeftContent(String leftContent) {
        mEtLeftContent.setText(leftContent);
    }

    public String getLeftContent() {
        return mEtLeftContent.getText().toString();
    }

    /**
     * Reads and writes the label text, not an input field; a label hidden because its name was
     * empty stays hidden.
     */
    public void setContent(String content){
        mTvItemName.setText(content);
    }
    public  String getContent(){
        return mTvItemName.getText().toString();
    }

}
