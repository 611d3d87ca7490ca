/*
 * Drives the student home screen: a rotating image banner plus entry tiles whose visibility,
 * texts, red dots and click handling depend on the student's version type, the server flags held
 * in StudentAPP.viewInfo, and flags cached through CacheUtils. onCreateView inflates the layout
 * and binds the fields, onDestroyView resets them, and initView, which reads those fields, relies
 * on that binding being in place. Taps on the school info, appointment and sign tiles arrive in
 * onClick, and the last two start network requests whose callbacks open an activity or show a
 * toast. The banner's page position also switches how the host activity's sliding menu takes
 * touches.
 */
package com.pelnoren.student.business.common.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.pelnoren.lib.http.ErrorCallback;
import com.pelnoren.lib.http.ResponseCallback;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.activity.BookingCoachActivity;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.pelnoren.student.business.common.activity.SchoolInfoActivity;
import com.pelnoren.student.business.common.activity.SimpleTipsActivity;
import com.pelnoren.student.business.common.booking.BookingCoachesRequest;
import com.pelnoren.student.business.common.model.BannerInfo;
import com.pelnoren.student.business.common.model.BookingCoachesBean;
import com.pelnoren.student.business.common.model.NetworkImageHolderView;
import com.pelnoren.student.business.exam.MoNiKao4Activity;
import com.pelnoren.student.business.exam.MoNiKaoActivity;
import com.pelnoren.student.business.traincar.BookingCoachLauncher;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;
import com.pelnoren.student.business.traincar.request.CheckInInfoRequest;
import com.pelnoren.student.business.traincar.respond.StuCheckInfoRespond;
import com.lib.base.app.view.BaseFragment;
import com.lib.base.util.CacheUtils;
import com.lib.base.util.CommonUtils;
import com.lib.base.util.ToastUtils;
import com.lib.ext.widget.slidingview.SlidingMenu;
import com.sde.mdsstudent.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fragment is itself the banner's page-change and item-click listener; both are registered on
 * convenientBanner in initView.
 */
public class MainFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, OnItemClickListener {

    private int pageIndex = 0;

    /**
     * The view fields are package-private rather than private because the injector in the same
     * package assigns and clears them directly.
     */
    @InjectView(R.id.rl_banner)
    RelativeLayout rl_banner;
    @InjectView(R.id.iv_main_info_red_point)
    ImageView ivMainInfoRedPoint;
    @InjectView(R.id.ll_main_school_info)
    LinearLayout llMainSchoolInfo;
    @InjectView(R.id.iv_main_subject1_red_point)
    ImageView ivMainSubject1RedPoint;
    @InjectView(R.id.ll_main_subject1)
    LinearLayout llMainSubject1;
    @InjectView(R.id.iv_main_civilized_red_point)
    ImageView ivMainCivilizedRedPoint;
    @InjectView(R.id.ll_main_civilized)
    LinearLayout llMainCivilized;
    @InjectView(R.id.ll_main_appointment)
    LinearLayout llMainAppointment;
    @InjectView(R.id.iv_main_sign_red_point)
    ImageView ivMainSignRedPoint;
    @InjectView(R.id.ll_main_sign)
    LinearLayout llMainSign;
    @InjectView(R.id.tv_main_appointment_title)
    TextView tvMainAppointmentTitle;
    @InjectView(R.id.tv_main_appointment_minor)
    TextView tvMainAppointmentMinor;
    @InjectView(R.id.tv_main_sign_title)
    TextView tvMainSignTitle;
    @InjectView(R.id.tv_main_sign_minor)
    TextView tvMainSignMinor;
    @InjectView(R.id.iv_main_appointment)
    ImageView ivMainAppointment;
    @InjectView(R.id.iv_main_sign)
    ImageView ivMainSign;
    @InjectView(R.id.root_scroll_view)
    ScrollView rootScrollView;
    @InjectView(R.id.tv_current_subject)
    TextView tvCurrentSubject;
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;


    /**
     * Reads the version type afresh on each call. Only "1" counts as the special version; any
     * other value, null included, does not.
     */
    private boolean isSpecialVersion() {
        String versionType = StudentAPP.getCurrentStudent().getVersionType();
        return "1".equals(versionType);
    }

    /**
     * Leaves the info red dot INVISIBLE, which keeps its space in the layout, whichever version is
     * current.
     */
    private void updateInfoRedPoint() {
        if (isSpecialVersion()) {
            this.ivMainInfoRedPoint.setVisibility(View.INVISIBLE);
        } else {
            this.ivMainInfoRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the subject-one tile's state from two cached strings, isOpenExamOne (whether the
     * open entry was already seen) and isOpenExamOneStatus ("0" unread, "1" opened), checked
     * against the server flag getIsOpenExamOne. Example: server flag "1" with nothing cached shows
     * the dot and stores "1"/"0"; the next call finds "1" and "0" and keeps the dot; a tap stores
     * status "1", and every later call hides it.
     */
    private void updateSubject1Entry() {
        if (isSpecialVersion()) {
            // Without server flags no branch can be chosen, so the tile keeps its inflated look
            // and gets no listener from this method.
            if (StudentAPP.viewInfo == null) {
                return;
            }

            // Empty and "0" cache values lead to the same steps: the entry counts as newly opened,
            // its dot is shown, and the cache moves to seen-but-unread.
            if ("".equals(CacheUtils.getString("isOpenExamOne")) && "1".equals(StudentAPP.viewInfo.getIsOpenExamOne())) {
                ivMainSubject1RedPoint.setVisibility(View.VISIBLE);
                CacheUtils.putString("isOpenExamOne", "1");
                CacheUtils.putString("isOpenExamOneStatus", "0");
                // In this version branch the listener only records the entry as read; the dot
                // stays visible until the next update call reads status "1".
                llMainSubject1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.putString("isOpenExamOneStatus", "1");
                        MainFragment.this.openActivity(MoNiKaoActivity.class);
                    }
                });
            } else if ("0".equals(CacheUtils.getString("isOpenExamOne")) && "1".equals(StudentAPP.viewInfo.getIsOpenExamOne())) {
                ivMainSubject1RedPoint.setVisibility(View.VISIBLE);
                CacheUtils.putString("isOpenExamOne", "1");
                CacheUtils.putString("isOpenExamOneStatus", "0");
                llMainSubject1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.putString("isOpenExamOneStatus", "1");
                        MainFragment.this.openActivity(MoNiKaoActivity.class);
                    }
                });
            } else if ("1".equals(CacheUtils.getString("isOpenExamOne")) && "1".equals(StudentAPP.viewInfo.getIsOpenExamOne())) {
                // Already seen: the dot follows the stored status, so it stays hidden once any tap
                // has stored "1".
                if ("0".equals(CacheUtils.getString("isOpenExamOneStatus"))) {
                    ivMainSubject1RedPoint.setVisibility(View.VISIBLE);
                } else {
                    ivMainSubject1RedPoint.setVisibility(View.INVISIBLE);
                }
                llMainSubject1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.putString("isOpenExamOneStatus", "1");
                        MainFragment.this.openActivity(MoNiKaoActivity.class);
                    }
                });
            } else {
                // Server flag is not "1": the tile and its dot leave the layout. isOpenExamOne is
                // not touched, so if the flag turns "1" again the third branch applies and the dot
                // depends on the old status.
                hideSubject1Entry();
            }
        } else {
            if (StudentAPP.viewInfo == null) {
                return;
            }
            // Same states as the special-version branch; here only the first-case listener also
            // hides the dot at once when tapped.
            if (CacheUtils.getString("isOpenExamOne").equals("") && "1".equals(StudentAPP.viewInfo.getIsOpenExamOne())) {
                ivMainSubject1RedPoint.setVisibility(View.VISIBLE);
                CacheUtils.putString("isOpenExamOne", "1");
                CacheUtils.putString("isOpenExamOneStatus", "0");
                llMainSubject1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivMainSubject1RedPoint.setVisibility(View.INVISIBLE);
                        CacheUtils.putString("isOpenExamOneStatus", "1");
                        MainFragment.this.openActivity(MoNiKaoActivity.class);
                    }
                });
            } else if ("0".equals(CacheUtils.getString("isOpenExamOne")) && "1".equals(StudentAPP.viewInfo.getIsOpenExamOne())) {
                ivMainSubject1RedPoint.setVisibility(View.VISIBLE);
                CacheUtils.putString("isOpenExamOne", "1");
                CacheUtils.putString("isOpenExamOneStatus", "0");
                llMainSubject1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.putString("isOpenExamOneStatus", "1");
                        MainFragment.this.openActivity(MoNiKaoActivity.class);
                    }
                });
            } else if ("1".equals(CacheUtils.getString("isOpenExamOne")) && "1".equals(StudentAPP.viewInfo.getIsOpenExamOne())) {
                if ("0".equals(CacheUtils.getString("isOpenExamOneStatus"))) {
                    ivMainSubject1RedPoint.setVisibility(View.VISIBLE);
                } else {
                    ivMainSubject1RedPoint.setVisibility(View.INVISIBLE);
                }
                llMainSubject1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.putString("isOpenExamOneStatus", "1");
                        MainFragment.this.openActivity(MoNiKaoActivity.class);
                    }
                });
            } else {
                hideSubject1Entry();
            }
        }
    }

    /**
     * Uses the same cached-state scheme as the subject-one tile with the keys isOpenCivilization
     * and isOpenCivilizationStatus, but without a version split. Every listener here removes the
     * dot with GONE before opening MoNiKao4Activity.
     */
    private void updateCivilizedEntry() {
        if (StudentAPP.viewInfo == null) {
            return;
        }
        if ("".equals(CacheUtils.getString("isOpenCivilization")) && "1".equals(StudentAPP.viewInfo.getIsOpenCivilization())) {
            ivMainCivilizedRedPoint.setVisibility(View.VISIBLE);
            CacheUtils.putString("isOpenCivilization", "1");
            CacheUtils.putString("isOpenCivilizationStatus", "0");
            llMainCivilized.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivMainCivilizedRedPoint.setVisibility(View.GONE);
                    CacheUtils.putString("isOpenCivilizationStatus", "1");
                    MainFragment.this.openActivity(MoNiKao4Activity.class);
                }
            });
        } else if ("0".equals(CacheUtils.getString("isOpenCivilization")) && "1".equals(StudentAPP.viewInfo.getIsOpenCivilization())) {
            ivMainCivilizedRedPoint.setVisibility(View.VISIBLE);
            CacheUtils.putString("isOpenCivilization", "1");
            CacheUtils.putString("isOpenCivilizationStatus", "0");
            llMainCivilized.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivMainCivilizedRedPoint.setVisibility(View.GONE);
                    CacheUtils.putString("isOpenCivilizationStatus", "1");
                    MainFragment.this.openActivity(MoNiKao4Activity.class);
                }
            });
        } else if ("1".equals(CacheUtils.getString("isOpenCivilization")) && "1".equals(StudentAPP.viewInfo.getIsOpenCivilization())) {
            if ("0".equals(CacheUtils.getString("isOpenCivilizationStatus"))) {
                ivMainCivilizedRedPoint.setVisibility(View.VISIBLE);
            } else {
                ivMainCivilizedRedPoint.setVisibility(View.INVISIBLE);
            }
            llMainCivilized.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivMainCivilizedRedPoint.setVisibility(View.GONE);
                    CacheUtils.putString("isOpenCivilizationStatus", "1");
                    MainFragment.this.openActivity(MoNiKao4Activity.class);
                }
            });
        } else {
            // Unlike the subject-one tile, a closed entry resets the cache to "0". When the server
            // flag returns to "1", the second branch then treats the entry as new and shows the
            // dot again, even if it was read before.
            CacheUtils.putString("isOpenCivilization","0");
            hideCivilizedEntry();
        }
    }

    /**
     * In the special version the sign tile becomes an inert placeholder with the closed icon,
     * placeholder texts and the third text color. Otherwise it gets the sign texts and stays
     * clickable, while icon and colors keep their layout defaults. The dot is hidden in both
     * cases.
     */
    private void updateSignEntry() {
        if (isSpecialVersion()) {
            this.ivMainSignRedPoint.setVisibility(View.INVISIBLE);
            // Binding called setOnClickListener on this view, which makes it clickable, so this
            // call has to come after binding to take effect.
            this.llMainSign.setClickable(false);
            this.ivMainSign.setImageResource(R.drawable.ic_main_function_close);
            this.tvMainSignTitle.setText(R.string.mainpage_hopeful_function);
            this.tvMainSignMinor.setText(R.string.mainpage_more_function);
            this.tvMainSignTitle.setTextColor(getResources().getColor(R.color.third_text_color));
            this.tvMainSignMinor.setTextColor(getResources().getColor(R.color.third_text_color));
        } else {
            this.ivMainSignRedPoint.setVisibility(View.INVISIBLE);
            this.llMainSign.setClickable(true);
            this.tvMainSignTitle.setText(R.string.mainpage_sign_title);
            this.tvMainSignMinor.setText(R.string.mainpage_sign_minor);
        }
    }

    /**
     * The tile is kept only when the student's isStuSubCoa is "1"; any other value, null included,
     * removes it with GONE. Inside that case, the special version gets the same inert placeholder
     * look as the sign tile.
     */
    private void updateAppointmentEntry() {
        String isStuSubCoa = StudentAPP.getCurrentStudent().isStuSubCoa;
        if ("1".equals(isStuSubCoa)) {
            if (isSpecialVersion()) {
                this.llMainAppointment.setClickable(false);
                this.ivMainAppointment
                        .setImageResource(R.drawable.ic_main_function_close);
                this.tvMainAppointmentTitle
                        .setText(R.string.mainpage_hopeful_function);
                this.tvMainAppointmentMinor
                        .setText(R.string.mainpage_more_function);
                this.tvMainAppointmentTitle.setTextColor(getResources()
                        .getColor(R.color.third_text_color));
                this.tvMainAppointmentMinor.setTextColor(getResources()
                        .getColor(R.color.third_text_color));
            } else {
                this.llMainAppointment.setClickable(true);
                this.tvMainAppointmentTitle
                        .setText(R.string.mainpage_appointment_driving);
                this.tvMainAppointmentMinor
                        .setText(R.string.mainpage_driving_sign_minor);
            }
        } else {
            llMainAppointment.setVisibility(View.GONE);
        }
    }
    /**
     * Collects each banner's image URL from StudentAPP.bannerList in list order. A null list gives
     * an empty list rather than null.
     */
    private ArrayList<String> getBannerUrls() {
        ArrayList<String> urlsList = new ArrayList<String>();
        if(StudentAPP.bannerList != null) {
            for(BannerInfo bannerInfo : StudentAPP.bannerList){
                urlsList.add(bannerInfo.getImgUrl());
            }
        }
        return urlsList;
    }
    /**
     * The banner is hidden only when the server flag is exactly "0". With viewInfo null the flag
     * becomes "", so the banner is still built. The tile updates that follow each read the shared
     * StudentAPP state and do not depend on each other's results.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        String isOpenBanner = StudentAPP.viewInfo != null ? StudentAPP.viewInfo.getIsOpenbanner() : "";
        if("0".equals(isOpenBanner)){
            rl_banner.setVisibility(View.GONE);
        }else {
            // createHolder returns a new NetworkImageHolderView each time the banner asks for a
            // page holder; the pages' data is the URL list from getBannerUrls.
            convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.HolderCreator() {
                @Override
                public Object createHolder() {
                    return createImageHolder();
                }

                public NetworkImageHolderView createImageHolder() {
                    return new NetworkImageHolderView();
                }
            },getBannerUrls())
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.qiehuanbai, R.drawable.qiehuan})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(this)
                    .setOnPageChangeListener(this);
            // Turning pages every 5000 ms starts here; onPause stops it and onResume restarts it
            // at the same period.
            convenientBanner.startTurning(5000L);
        }

        // String.concat throws on a null argument, so the current student needs a
        // currentSubjectName by the time this runs.
        this.tvCurrentSubject.setText(getString(R.string.mainpage_current_subject)
                        .concat(StudentAPP.getCurrentStudent().currentSubjectName));
        updateInfoRedPoint();
        updateSignEntry();
        updateSubject1Entry();
        updateCivilizedEntry();
        updateAppointmentEntry();


    }
    /**
     * The appointment tile is disabled while the request runs, so repeated taps cannot start
     * overlapping requests, and both callbacks enable it again. BookingCoachActivity opens when
     * bookStatus is 1 and either stageOpenType is 1 or openBookSubject lists the current subject.
     * Example: bookStatus 1, stageOpenType 0, openBookSubject "1,3" opens it for subject "3" and
     * shows the not-open toast for "2".
     */
    public void startBookingCoach() {
        this.llMainAppointment.setEnabled(false);
        BookingCoachesRequest bookingCoachesRequest = new BookingCoachesRequest(getActivity());
        bookingCoachesRequest.setStudentId(StudentAPP.getCurrentStudent().id);
        bookingCoachesRequest.setResponseCallback(new ResponseCallback<BookingCoachesBean>() {
            @Override
            public void onSuccess(BookingCoachesBean bookingCoachesBean) {
                llMainAppointment.setEnabled(true);
                if (bookingCoachesBean != null) {
                    int bookStatus = bookingCoachesBean.bookStatus;
                    String currentSubject = StudentAPP.getCurrentStudent().getCurrentSubject();
                    if (bookStatus == 1 && bookingCoachesBean.stageOpenType == 1) {
                        openActivity(BookingCoachActivity.class);
                    } else if (bookStatus == 1 && Arrays.asList(bookingCoachesBean.openBookSubject.split(",")).contains(currentSubject)) {
                        openActivity(BookingCoachActivity.class);
                    } else {
                        ToastUtils.show(getString(R.string.mainpage_unopen_appointment));
                    }
                } else {
                    ToastUtils.show(getString(R.string.booking_get_coach_info_error));
                }

            }
        });
        bookingCoachesRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String msg) {
                llMainAppointment.setEnabled(true);
                ToastUtils.show(getString(R.string.booking_get_coach_info_error));
            }
        });
        bookingCoachesRequest.execute();
    }

    /**
     * Fetches the student's check-in record with a loading indicator and copies its fields into a
     * BookingCoachBean. signStatus "0" launches the booking screen with 0, "1" launches it with 2,
     * and any other status opens the check-in view with the raw record. A null checkInfo or any
     * request error opens SimpleTipsActivity.
     */
    private void openCheckInInfo() {
        CheckInInfoRequest infoRequest = new CheckInInfoRequest(this);
        infoRequest.setShowLoading(true);
        infoRequest.setResponseCallback(new ResponseCallback<StuCheckInfoRespond>() {
            @Override
            public void onSuccess(StuCheckInfoRespond stuCheckInfoRespond) {

                if (stuCheckInfoRespond.checkInfo != null) {
                    BookingCoachBean bookingCoachBean = new BookingCoachBean();
                    bookingCoachBean.coachId = stuCheckInfoRespond.checkInfo.coachId;
                    bookingCoachBean.coachName = stuCheckInfoRespond.checkInfo.coachName;
                    bookingCoachBean.mainPic = stuCheckInfoRespond.checkInfo.mainPic;
                    bookingCoachBean.headImg = stuCheckInfoRespond.checkInfo.headImg;
                    bookingCoachBean.mobile = stuCheckInfoRespond.checkInfo.mobile;
                    bookingCoachBean.coachSart = stuCheckInfoRespond.checkInfo.coachSart;
                    bookingCoachBean.bookTime = stuCheckInfoRespond.checkInfo.bookTime;
                    bookingCoachBean.bookTimePoint = stuCheckInfoRespond.checkInfo.bookTimePoint;
                    bookingCoachBean.week = stuCheckInfoRespond.checkInfo.week;
                    bookingCoachBean.period = stuCheckInfoRespond.checkInfo.period;
                    bookingCoachBean.trainId = stuCheckInfoRespond.checkInfo.trainId;
                    // The bean's status takes signStatus, and the launch choice below depends on
                    // it.
                    bookingCoachBean.status = stuCheckInfoRespond.checkInfo.signStatus;
                    bookingCoachBean.bookNote = stuCheckInfoRespond.checkInfo.bookNote;
                    bookingCoachBean.subjectName = stuCheckInfoRespond.checkInfo.subjectName;
                    //签到查询
                    if ("0".equals(bookingCoachBean.status)) {
                        BookingCoachLauncher.launch(getActivity(), 0, bookingCoachBean);
                    } else if ("1".equals(bookingCoachBean.status)) {
                        BookingCoachLauncher.launch(getActivity(), 2, bookingCoachBean);
                    } else {
                        BookingCoachLauncher.launchForCheckInfo(getActivity(), stuCheckInfoRespond.checkInfo);
                    }
                } else {
                    openActivity(SimpleTipsActivity.class);
                }
            }
        });

        infoRequest.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(String code, String message) {
                openActivity(SimpleTipsActivity.class);
            }
        });

        infoRequest.execute();
    }

    private void hideSubject1Entry() {
        this.llMainSubject1.setVisibility(View.GONE);
        this.ivMainSubject1RedPoint.setVisibility(View.GONE);
    }

    private void hideCivilizedEntry() {
        this.llMainCivilized.setVisibility(View.GONE);
        this.ivMainCivilizedRedPoint.setVisibility(View.GONE);
    }

    /**
     * Reached only through the injector's debounced listeners for these three ids; the subject-one
     * and civilized tiles use listeners set by the update methods. For the appointment tile,
     * CommonUtils.shouldBlock can stop the request before it is sent.
     */
    @OnClick({R.id.ll_main_school_info, R.id.ll_main_appointment, R.id.ll_main_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main_school_info:
                this.openActivity(SchoolInfoActivity.class);
                break;
            case R.id.ll_main_appointment:
                if (!CommonUtils.shouldBlock(getActivity())){
                    this.startBookingCoach();
                }
                break;
            case R.id.ll_main_sign:
                this.openCheckInInfo();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout_ attributes are not resolved
        // against container. The layout must be bound by ButterKnife.inject before any field is
        // used.
        View root = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset all view fields are null, so the update methods must not run from this point
        // on.
        ButterKnife.reset(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the banner is on its first page, the sliding menu takes touches on the full screen.
        // On any later page only its margin does, so swipes move the banner instead of the menu.
        switch (position) {
            case 0:
                ((MainActivity) this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                break;
            default:
                ((MainActivity) this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // convenientBanner is null whenever the bindings are not in place, for example after
        // reset.
        if(convenientBanner != null){
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        // Restarts turning with the same 5000 ms period as initView, shows the host's
        // fl_right_btn, and returns the sliding menu to full-screen touch, matching the first-page
        // case of onPageScrolled.
        super.onResume();
        if(convenientBanner != null){
            convenientBanner.startTurning(5000L);
        }
        this.getActivity().findViewById(R.id.fl_right_btn).setVisibility(View.VISIBLE);
        ((MainActivity) this.getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }


    @Override
    public void onItemClick(int position) {
        // Banner item clicks are ignored.
    }
}
