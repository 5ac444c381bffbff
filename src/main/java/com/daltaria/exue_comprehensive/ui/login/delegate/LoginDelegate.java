/*
 * Builds the login screen's view layer. It binds the layout, enables the login button only while
 * both fields are long enough, and passes user actions to the hosting activity through
 * interactiveListener as string keys, with an optional Bundle holding phone and password. The
 * activity calls back through the public methods to animate the form, fill the fields, and show or
 * refresh a dropdown of remembered accounts. Each row in that dropdown either fills the fields and
 * logs in, or posts a delete event on RxBus. State shared across calls: the remember flag, the
 * password-visibility flag, and the popup and its RecyclerView, which showRememberUser creates and
 * updateAdapter later needs.
 */
package com.daltaria.exue_comprehensive.ui.login.delegate;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.animation.ViewAnimator;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.model.RememberUser;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.uilibrary.popupwindow.EasyPopup;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LoginDelegate extends BaseAppDelegate {
    @BindView(com.kymjs.themvp.R.id.icon)
    RectImageView icon;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @BindView(R.id.password)
    DeletableEditText password;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_findpwd)
    TextView btnFindPWD;
    @BindView(R.id.ll_remember_password)
    LinearLayout llRememberPassword;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.phone)
    DeletableEditText phone;
    @BindView(R.id.child_container)
    RelativeLayout childContainer;
    @BindView(R.id.tv_fwxy)
    TextView tvFwxy;
    @BindView(R.id.iv_password_icon)
    ImageView ivPasswordIcon;
    @BindView(R.id.iv_xiala)
    ImageView ivXiala;
    @BindView(R.id.iv_showPasswordNumber)
    ImageView ivShowPasswordNumber;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.acountLine)
    View acountLine;

    /**
     * Remember-password flag. It starts true, is flipped on each tap of the remember row, and is
     * read by the activity through isSelect().
     */
    private boolean isSelect = true;
    /**
     * Replaced by a new popup on every showRememberUser call. broadClose and updateAdapter dismiss
     * it only when it is non-null.
     */
    EasyPopup easyRemberUserPop;
    List<RememberUser> mRememberUser;
    /**
     * Set only in showRememberUser, so updateAdapter must not run before the popup has been
     * created at least once.
     */
    RecyclerView recyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initWidget() {
        // Must run before anything else here, because every @BindView field is null until binding.
        ButterKnife.bind(this, getRootView());

        tvFwxy.setText(R.string.exue_cloud_protocol);

        // Starts disabled because the condition stream only updates the button once the fields
        // emit values.
        btnLogin.setEnabled(false);
        btnLogin.setClickable(false);
        // Both fields need at least 6 characters, checked null-safely. For example, phone "12345"
        // (5 characters) keeps the button disabled whatever the password is.
        RxUtils.meetMultiConditionDo(objects -> (objects[0] != null && objects[0].toString().length() >= 6) &&
                        (objects[1] != null && objects[1].toString().length() >= 6),
                phone, password).subscribe(aBoolean1 -> {
            btnLogin.setEnabled(aBoolean1.booleanValue());
            btnLogin.setClickable(aBoolean1.booleanValue());
        });

        // Tapping either background container hides the soft keyboard, using the phone field as
        // its view.
        RxUtils.click(container, o -> CommonTools.hideInput(phone));
        RxUtils.click(childContainer, o -> CommonTools.hideInput(phone));
        RxUtils.click(btnLogin, o -> {
            String phoneStr = phone.getText().toString();
            // The mobile-format check applies only at exactly 11 characters. "12345678901" failing
            // isMobileRight shows a toast, while a 9-character account skips the check and goes
            // straight to login.
            if (phoneStr.length() == 11 && !StringUtils.isMobileRight(phoneStr)) {
                ToastUtils.showToast(R.string.please_input_right_phone);
            } else {
                // These Bundle keys are the same ones the remembered-account row sends for LOGIN.
                Bundle bundle = new Bundle();
                bundle.putString("extra_phone", phoneStr);
                bundle.putString("extra_password", password.getText().toString());
                interactiveListener.onInteractive(LoginActivity.LOGIN, bundle);
            }
        });
        RxUtils.click(btnFindPWD, o -> interactiveListener.onInteractive(LoginActivity.FIND, null));
        RxUtils.click(llRememberPassword, o -> {
            // Swaps the checkbox image before flipping the flag, so the image chosen matches the
            // new value of isSelect.
            if (isSelect) {
                ivCheck.setImageResource(R.mipmap.baikuang);
            } else {
                ivCheck.setImageResource(R.mipmap.bluekuang);
            }
            isSelect = !isSelect;
        });

        RxUtils.click(tvFwxy, o -> {
            // Opens the service-agreement page in OpenHtmlActivity with a title and URL; the other
            // arguments are empty.
            OpenHtmlActivity.navToOpenHtml(getActivity(), "e学云服务协议", "", "", "https://static.example/protocol/registerteach/teacher.html", "");
        });

        //展示下拉列表 切换登录账号
        RxUtils.click(ivXiala, o -> interactiveListener.onInteractive("LoginActivity_click_xiala", null));
        //显示密码与否
        RxUtils.click(ivShowPasswordNumber, o -> {
            // isShowPassword starts false, so the first tap reveals plain text and the second
            // masks it again. The cursor is moved to the end only when masking.
            if (isShowPassword) {
                // 显示密文
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // 光标移动到最后
                password.setSelection(password.getText().toString().length());
                ivShowPasswordNumber.setImageResource(com.daltaria.im.R.mipmap.icon_edittext_pwd_close);

            } else {
                ivShowPasswordNumber.setImageResource(com.daltaria.im.R.mipmap.icon_edittext_pwd_show);
                //显示明文
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
            isShowPassword = !isShowPassword;
        });

        password.setEditListtener(new DeletableEditText.EditListener() {
            @Override
            public void clickDelete() {
                interactiveListener.onInteractive("LoginActivity_deletepassword", null);
            }

            @Override
            public void foucus(boolean isFoucus) {
                // Gaining focus marks the account line orange when the phone length is neither 9
                // nor 11. For example, a 10-character entry turns it orange, while 11 leaves only
                // the password line grey.
                if (isFoucus) {
                    passwordLine.setBackgroundResource(com.daltaria.im.R.color.color_666);
                    if (phone.getText().toString().length() == 9
                            || phone.getText().toString().length() == 11) {
                        passwordLine.setBackgroundResource(com.daltaria.im.R.color.color_666);
                    } else {
                        acountLine.setBackgroundResource(R.color.color_ff6f26);
                    }
                } else {
                    // Losing focus resets only the password line. The account line is reset only
                    // by the phone field's own focus changes.
                    passwordLine.setBackgroundResource(R.color.color_ebebeb);
                }
            }
        });
        // Phone delete taps need no extra handling, so clickDelete is left empty; focus toggles
        // only the account underline.
        phone.setEditListtener(new DeletableEditText.EditListener() {
            @Override
            public void clickDelete() {
            }

            @Override
            public void foucus(boolean isFoucus) {
                if (isFoucus) {
                    acountLine.setBackgroundResource(com.daltaria.im.R.color.color_666);
                } else {
                    acountLine.setBackgroundResource(R.color.color_ebebeb);

                }
            }
        });

    }


    /**
     * Slides the form container up 140 dp over 200 ms. After a 100 ms delay it shrinks the icon
     * through scales 1, 0.5, 0.6 and 0.5.
     */
    public void broadOpen() {
        ViewAnimator
                .animate(rlDialog)
                .dp().translationY(0, -140)
                .interpolator(new AccelerateDecelerateInterpolator())
                .duration(200)
                .start();

        ViewAnimator
                .animate(icon)
                .startDelay(100)
                .scale(1f, .5f, .6f, .5f)
                .accelerate()
                .duration(100)
                .start();

    }

    /**
     * Reverses broadOpen: the container slides back to 0 and the icon scales 0.5, 1.2, 1.0. Any
     * open account dropdown is also dismissed.
     */
    public void broadClose() {
        ViewAnimator
                .animate(rlDialog)
                .dp().translationY(-140, 0)
                .accelerate()
                .duration(200)
                .start();

        ViewAnimator
                .animate(icon)
                .scale(.5f, 1.2f, 1.0f)
                .accelerate()
                .duration(100)
                .start();
        if (null != easyRemberUserPop) {
            easyRemberUserPop.dismiss();
        }
    }

    //备注上次选择的历史
    public void showPhoneAndPwd(String phone, String password, String headPic) {
        // Both strings must be non-null because their lengths set the cursor to the end. An empty
        // or null headPic keeps the current icon.
        this.phone.setText(phone);
        this.phone.setSelection(phone.length());
        this.password.setText(password);
        this.password.setSelection(password.length());
        if (!StringUtils.isEmpty(headPic)) {
            LoadingImgUtil.loadimg(headPic, icon, true);
        }

    }

    /**
     * While the dropdown is open it hides the password icon and both buttons, and the dismiss
     * listener restores them. The popup width copies acountLine's measured width, so the line must
     * already be laid out; otherwise the width is 0.
     */
    public void showRememberUser(List<RememberUser> allRememberUser) {
        this.mRememberUser = allRememberUser;
        ivXiala.setImageResource(R.mipmap.icon_shouqi);
        ivPasswordIcon.setVisibility(View.INVISIBLE);
        btnLogin.setVisibility(View.INVISIBLE);
        btnFindPWD.setVisibility(View.INVISIBLE);
        easyRemberUserPop = new EasyPopup(getActivity())
                .setContentView(R.layout.login_remember_user_layout)
                .setFocusAndOutsideEnable(true)
                .setWidth(acountLine.getWidth())
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivXiala.setImageResource(R.mipmap.icon_xiala);
                        ivPasswordIcon.setVisibility(View.VISIBLE);
                        btnLogin.setVisibility(View.VISIBLE);
                        btnFindPWD.setVisibility(View.VISIBLE);
                    }
                })
                .createPopup();
        recyclerView = easyRemberUserPop.getView(com.daltaria.im.R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, ContextCompat.getColor(getActivity(), R.color.color_ebebeb),
                DisplayUtils.dip2px(0)));
        // Fills the list and sets the arrow visibility before the popup is anchored below the
        // account line.
        updateAdapter(allRememberUser);
        easyRemberUserPop.showAsDropDown(acountLine);
    }

    RememberUserCommonRecyclerAdapter adapter;

    class RememberUserCommonRecyclerAdapter extends CommonRecyclerAdapter<RememberUser> {

        public RememberUserCommonRecyclerAdapter(List<RememberUser> allRememberUser) {
            super(LoginDelegate.this.getActivity(), R.layout.login_remember_user_item, allRememberUser);
        }

        @Override
        public int getItemCount() {
            // Caps the list at five rows; with 8 remembered accounts only the first 5 are shown.
            return mData.size() <= 5 ? mData.size() : 5;
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, RememberUser item, int position) {

            helper.setText(R.id.tv_phone_number, item.account);
            // A row tap fills both fields, sets the avatar or falls back to the default icon, and
            // closes the popup. It logs in right away only when the stored password is non-empty,
            // so an account saved without a password is just filled in.
            helper.getView(R.id.rl_main).setOnClickListener(v1 -> {
                phone.setText(item.account);
                password.setText(item.passWord);
                if (!StringUtils.isEmpty(item.headPic)) {
                    LoadingImgUtil.loadimg(item.headPic, icon, true);
                } else {
                    icon.setImageResource(R.mipmap.login_icon_per_blue);
                }
                easyRemberUserPop.dismiss();
                if (!item.passWord.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // Reads back from the fields, so the Bundle carries exactly what setText just
                    // stored.
                    bundle.putString("extra_phone", phone.getText().toString());
                    bundle.putString("extra_password", password.getText().toString());
                    interactiveListener.onInteractive(LoginActivity.LOGIN, bundle);
                }
            });

            // Deletion goes out as an RxBus event carrying the item and its adapter position, not
            // through interactiveListener; the subscriber handles the removal.
            helper.getView(com.daltaria.im.R.id.iv_delete).setOnClickListener(v -> {
                Event event = new Event("LoginActivity_deleteuser");
                event.object = item;
                event.position = position;
                RxBus.getDefault().post(event);
            });

        }
    }

    /**
     * Installs a new adapter when the adapter field is null, and otherwise replaces the field's
     * data. An empty list closes the popup and hides the dropdown arrow.
     */
    public void updateAdapter(List<RememberUser> allRememberUser) {
        if (null == adapter) {
            recyclerView.setAdapter(new RememberUserCommonRecyclerAdapter(allRememberUser));
        } else {
            adapter.replaceAll(allRememberUser);
        }
        if (allRememberUser.size() == 0) {
            if (null != easyRemberUserPop) {
                easyRemberUserPop.dismiss();
            }
            setXiaLaVisiable(false);
        } else {
            setXiaLaVisiable(true);
        }

    }

    /**
     * The left margin stays 19 dp. A right margin of 10 dp is added only when the arrow is GONE,
     * and setLayoutParams reapplies the changed margins.
     */
    public void setXiaLaVisiable(boolean visiable) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phone.getLayoutParams();
        if (visiable) {
            ivXiala.setVisibility(View.VISIBLE);
            layoutParams.setMargins(DisplayUtils.dip2px(19), 0, 0, 0);
        } else {
            ivXiala.setVisibility(View.GONE);
            layoutParams.setMargins(DisplayUtils.dip2px(19), 0, DisplayUtils.dip2px(10), 0);
        }
        phone.setLayoutParams(layoutParams);
    }

    /**
     * False means the password is masked, which is its initial state.
     */
    boolean isShowPassword = false;


    /**
     * Marks the password line orange. It returns to grey the next time the password field loses
     * focus.
     */
    public void setPasswordLineError() {
        passwordLine.setBackgroundResource(R.color.color_ff6f26);
    }


    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Raw text without trimming or validation; the activity applies its own checks.
     */
    public String getInputNumnber() {
        return phone.getText().toString();
    }

    public String getInputPassword() {
        return password.getText().toString();
    }


}
