/*
 * Shows a full-screen dialog of game statistics, filtered by four rows of radio buttons, with a
 * back button and a share button. open reads the last selection from SharedPreferences, builds the
 * view tree, shows the dialog and calls setParams. setParams checks one button per row, saves the
 * selection and calls loadData. loadData reads matching score rows from SQLite, reduces them to
 * counts, extremes with dates and averages, and hands twelve rows to a list adapter. All state
 * sits in static fields, and dismissing the dialog runs dispose, which nulls them so the next open
 * initialises again.
 */
package jp.vallenor.freecell.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.syrebex.and.MyDisplay;
import jp.syrebex.and.MyUtil;
import jp.syrebex.and.sqlite.SQLiteManager;
import jp.syrebex.and.sqlite.UserScoreBean;
import jp.syrebex.and.utillity.MyFAnalytics;
import jp.vallenor.freecell.MainActivity;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.R;

/**
 * Has no instance state: every field and method is static, so at most one score dialog and one
 * selection exist at a time.
 */
public class ScoreDialog {
    //simple dialog.


    private static final String PREF_KEY_LAST_F1_ID = "score_dialog_last_h1_id";
    private static final String PREF_KEY_LAST_F2_ID = "score_dialog_last_h2_id";
    private static final String PREF_KEY_LAST_F3_ID = "score_dialog_last_h3_id";
    private static final String PREF_KEY_LAST_F4_ID = "score_dialog_last_h4_id";


    /**
     * Row one only reacts to the value 3. Rows two to four use the 0-based position of their radio
     * buttons.
     */
    private static final int TAB_01_03 = 3;
    private static final int TAB_02_01 = 0;
    private static final int TAB_02_02 = 1;
    private static final int TAB_02_03 = 2;
    private static final int TAB_03_01 = 0;
    private static final int TAB_03_02 = 1;
    /**
     * TAB_03_04 is 2, the index of h3_rb_4, which is the third button in row three.
     */
    private static final int TAB_03_04 = 2;
    private static final int TAB_04_01 = 0;
    private static final int TAB_04_02 = 1;


    /**
     * Current selection per row. For rows two to four, setParams always leaves one of that row's
     * constants here. The click listener passes these unchanged for the rows that were not
     * clicked.
     */
    private static int currentT1Id = TAB_01_03;
    private static int currentT2Id = 0;
    private static int currentT3Id = 0;
    private static int currentT4Id = 0;

    private static final int defaultTextColorId = Color.WHITE;

    /**
     * Null until setLayout runs and null again after dispose; open uses this to decide whether to
     * rebuild the view tree.
     */
    private static Dialog dialog;
    /**
     * Set by init. setParams and loadData use it for preferences and strings, and the share button
     * calls onTwitterButton on it.
     */
    private static MainActivity mAct;
    private static LinearLayout h1_0_ll;
    private static LinearLayout h2_0_ll;
    private static LinearLayout h2_1_ll;
    private static LinearLayout h2_2_ll;
    private static LinearLayout h2_3_ll;
    private static RadioButton h1_rb_1;
    private static RadioButton h1_rb_2;
    private static RadioButton h1_rb_3;
    private static RadioButton h2_rb_1;
    private static RadioButton h2_rb_2;
    private static RadioButton h2_rb_3;
    private static RadioButton h3_rb_1;
    private static RadioButton h3_rb_2;
    private static RadioButton h3_rb_4;
    private static RadioButton h4_rb_1;
    private static RadioButton h4_rb_2;
    private static ImageView backButton;
    private static ImageView twitterButton;
    private static ListView mainListViewLayout;

    /**
     * isOpenFirstTime makes open run init, and dispose sets it back to true. isOpen stops a second
     * open from showing the dialog again while it is up.
     */
    private static boolean isOpenFirstTime = true;
    private static boolean isOpen;
    private static boolean isLoading;


    /**
     * Routes every click in the dialog. Each row button passes its own row's constant plus the
     * current values of the other three rows to setParams, so a click changes one row and keeps
     * the rest. For example, pressing h3_rb_4 with the selection 3,1,1,1 calls setParams(3,1,2,1).
     */
    private static View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The sound plays before dispatch, for every non-null view that reaches this listener.
            if (v != null) {
                MainAssets.playSound(MainAssets.se_click_up);
            }

            if (v == backButton) {
                // close dismisses the dialog, which in turn runs mOnDismissListener and so
                // dispose.
                close();
            } else if (v == twitterButton) {
                MyFAnalytics.logEvent("score_dialog", "onShare", "");
                mAct.onTwitterButton();

            } else if (v == h1_rb_3) {
                setParams(TAB_01_03, currentT2Id, currentT3Id, currentT4Id);
            }
            else if (v == h2_rb_1) {
                setParams(currentT1Id, TAB_02_01, currentT3Id, currentT4Id);
            } else if (v == h2_rb_2) {
                setParams(currentT1Id, TAB_02_02, currentT3Id, currentT4Id);
            } else if (v == h2_rb_3) {
                setParams(currentT1Id, TAB_02_03, currentT3Id, currentT4Id);
            }

            else if (v == h3_rb_1) {
                setParams(currentT1Id, currentT2Id, TAB_03_01, currentT4Id);
            } else if (v == h3_rb_2) {
                setParams(currentT1Id, currentT2Id, TAB_03_02, currentT4Id);
            } else if (v == h3_rb_4) {
                setParams(currentT1Id, currentT2Id, TAB_03_04, currentT4Id);
            }

            else if (v == h4_rb_1) {
                setParams(currentT1Id, currentT2Id, currentT3Id, TAB_04_01);
            } else if (v == h4_rb_2) {
                setParams(currentT1Id, currentT2Id, currentT3Id, TAB_04_02);
            }
        }
    };

    /**
     * Runs for every dismissal, whether it comes from close or from the system dismissing the
     * dialog, so cleanup happens in one place.
     */
    private static DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isOpen = false;
            MyDisplay.setNavigationState();
            // dispose clears the view fields and sets isOpenFirstTime, so the next open re-runs
            // init and setLayout from scratch.
            dispose();
        }
    };

    /**
     * Opens the score dialog, initializing it on first use.
     *
     * @param mAct
     */
    public static void open(final MainActivity mAct) {

        // The mAct argument is only taken on the first open after a dispose; calls while the
        // dialog is up ignore it.
        if (isOpenFirstTime) {
            init(mAct);
        }
        // Returns early while the dialog is showing, so a second call neither shows it twice nor
        // reloads data.
        if (isOpen) return;

        isOpen = true;


        // The layout must exist before setParams, which touches every radio button and row
        // container unconditionally.
        if (dialog == null) {
            setLayout();
        }
        dialog.show();


//
// ----------------------------
// Restore Prefs
// ----------------------------

        setParams(currentT1Id, currentT2Id, currentT3Id, currentT4Id);

    }

    /**
     * Stores the activity and loads the saved selection. It must run before setParams, which
     * writes preferences through mAct.
     */
    private static void init(MainActivity mAct) {

        ScoreDialog.mAct = mAct;
        // Cleared here so later opens skip init until dispose sets it again.
        ScoreDialog.isOpenFirstTime = false;

        isOpen = false;
        isLoading = false;

        //デフォルトは　フリーセル
        currentT1Id = ScoreDialog.mAct.
                getSharedPreferences(PREF_KEY_LAST_F1_ID, Context.MODE_PRIVATE).
                getInt(PREF_KEY_LAST_F1_ID, TAB_01_03);

        // Defaults when nothing is stored: row two 0, rows three and four 1 (row one falls back to
        // 3 above). Out-of-range stored values are not rejected here; setParams maps them to the
        // row's default.
        currentT2Id = ScoreDialog.mAct.
                getSharedPreferences(PREF_KEY_LAST_F2_ID, Context.MODE_PRIVATE).
                getInt(PREF_KEY_LAST_F2_ID, TAB_02_01);

        currentT3Id = ScoreDialog.mAct.
                getSharedPreferences(PREF_KEY_LAST_F3_ID, Context.MODE_PRIVATE).
                getInt(PREF_KEY_LAST_F3_ID, TAB_03_02);

        currentT4Id = ScoreDialog.mAct.
                getSharedPreferences(PREF_KEY_LAST_F4_ID, Context.MODE_PRIVATE).
                getInt(PREF_KEY_LAST_F4_ID, TAB_04_02);

    }

    /**
     * Builds the dialog around the code-built view tree. It uses MyUtil.mAct as the context, not
     * the activity stored in init.
     */
    private static void setLayout() {

        //ダイアログを生成
        dialog = new Dialog(MyUtil.mAct, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(createDialogLayout());


        // Registered on every new dialog, so each dismissal resets isOpen and releases the static
        // views.
        dialog.setOnDismissListener(mOnDismissListener);

    }


    /**
     * スコア画面
     * 1段目（線のところ）のボタンを押した、という前提で
     * データを取り直し、リストを更新します。
     *
     * @param f1 first row tab id
     * @param f2 second row tab id
     * @param f3 third row tab id
     * @param f4 fourth row tab id
     */
    private static void setParams(Integer f1, Integer f2, Integer f3, Integer f4) {

// Turn off current tab

        h1_rb_1.setChecked(false);
        // The radio buttons sit in plain LinearLayouts, not a RadioGroup, so nothing unchecks the
        // others automatically. Each row is cleared by hand before one button is checked.
        h1_rb_2.setChecked(false);
        h1_rb_3.setChecked(false);
        // Emptied on each call, then given the row-four strip h2_3_ll only when f1 is 3. Removing
        // first keeps addView from throwing on a child that already has a parent.
        h2_0_ll.removeAllViews();

        //1段目
        if (f1 == TAB_01_03) {
            // f1 is an Integer compared with an int constant, so it is unboxed and compared by
            // value. Any other value leaves row one unchecked and currentT1Id unchanged.
            h1_rb_3.setChecked(true);
            currentT1Id = TAB_01_03;

            h2_0_ll.addView(h2_3_ll);
        }

        //2段目
        h2_rb_1.setChecked(false);
        h2_rb_2.setChecked(false);
        h2_rb_3.setChecked(false);

        // The switch unboxes f2, so a null argument would throw. Any value other than 1 or 2, such
        // as a stale 7 from preferences, falls to default, checks the first button and stores 0.
        switch (f2) {
            case TAB_02_02:
                h2_rb_2.setChecked(true);
                currentT2Id = TAB_02_02;
                break;
            case TAB_02_03:
                h2_rb_3.setChecked(true);
                currentT2Id = TAB_02_03;
                break;
            default:
                h2_rb_1.setChecked(true);
                currentT2Id = TAB_02_01;
                break;
        }

        //3段目
        h3_rb_1.setChecked(false);
        h3_rb_2.setChecked(false);
        h3_rb_4.setChecked(false);

        // Example: f3 = 5 matches neither 0 nor 2 and lands in default, so h3_rb_2 is checked and
        // currentT3Id becomes 1, the same as the init default.
        switch (f3) {
            case TAB_03_01:
                h3_rb_1.setChecked(true);
                currentT3Id = TAB_03_01;

                break;
            case TAB_03_04:
                h3_rb_4.setChecked(true);
                currentT3Id = TAB_03_04;
                break;
            default:
                h3_rb_2.setChecked(true);
                currentT3Id = TAB_03_02;
                break;
        }

        //4段目
        h4_rb_1.setChecked(false);
        h4_rb_2.setChecked(false);
        // Row four has two choices: 0 checks h4_rb_1, and anything else checks h4_rb_2 and stores
        // 1. Together with row one, this value decides the game parameter in getGameParams01.
        switch (f4) {
            case TAB_04_01:
                h4_rb_1.setChecked(true);
                currentT4Id = TAB_04_01;
                break;
            default:
                h4_rb_2.setChecked(true);
                currentT4Id = TAB_04_02;
                break;
        }
        //現在のパラメータ情報を　保存
        mAct.
                getSharedPreferences(PREF_KEY_LAST_F1_ID, Context.MODE_PRIVATE).
                edit().putInt(PREF_KEY_LAST_F1_ID, currentT1Id).commit();

        // commit writes synchronously on the calling thread, and its result is ignored. The fields
        // saved are the values after the switches, so an out-of-range stored value for rows two to
        // four is replaced on the first call.
        mAct.
                getSharedPreferences(PREF_KEY_LAST_F2_ID, Context.MODE_PRIVATE).
                edit().putInt(PREF_KEY_LAST_F2_ID, currentT2Id).commit();

        mAct.
                getSharedPreferences(PREF_KEY_LAST_F3_ID, Context.MODE_PRIVATE).
                edit().putInt(PREF_KEY_LAST_F3_ID, currentT3Id).commit();

        mAct.
                getSharedPreferences(PREF_KEY_LAST_F4_ID, Context.MODE_PRIVATE).
                edit().putInt(PREF_KEY_LAST_F4_ID, currentT4Id).commit();

        // Runs only after the selection fields are final, because loadData reads currentT1Id to
        // currentT4Id rather than the arguments.
        loadData();

    }

    /**
     * Recomputes the statistics for the current selection and replaces the list's adapter. It is
     * called from every setParams, so each tab click queries the database.
     */
    private static void loadData() {
//
// User Score Table　のデータを　参照する

        SQLiteManager.open();
        // The first argument is row one's value and the second is the -1, 0 or 1 from
        // getGameParams01, so rows two and three do not change the query.
        List<UserScoreBean> uList = SQLiteManager.loadUserScoreListByGameParams(currentT1Id, ScoreDialog.getGameParams01(currentT1Id, currentT2Id, currentT3Id, currentT4Id));
        SQLiteManager.close();

//
// 上記リストから 表示する合計とかを出す。
// 合計タイムとか、合計クリア数とか、色々。。

        int cnt00 = uList.size();
        // Running sums start at 0. Minimums start at 9999, or Integer.MAX_VALUE for the lowest
        // score, so the first row replaces them, and maximums start at 0. Each extreme keeps the
        // formatted update date of the row that set it.
        int cnt01 = 0;
        int cnt02 = 9999;
        String cnt02_date = "";
        int cnt03 = 0;
        String cnt03_date = "";
        int cnt04 = 0;
        int cnt05 = 9999;
        String cnt05_date = "";
        int cnt06 = 0;
        String cnt06_date = "";
        int cnt07 = 0;
        int cnt08 = 0;
        String cnt08_date = "";
        int cnt09 = 0;
        int cnt11 = Integer.MAX_VALUE;
        String cnt11_date = "";
        int cnt14 = 0;
        int cnt15 = 9999;
        String cnt15_date = "";
        int cnt16 = 0;
        String cnt16_date = "";

        // By the rows they fill below: param02 feeds the three time rows, param01 the move rows,
        // param03 the score rows and param04 the undo rows.
        for (int i = 0; i < uList.size(); i++) {
            UserScoreBean b = uList.get(i);

// cnt02,03 Game Time
            if (cnt02 >= b.getUserParam02()) {
                cnt02 = b.getUserParam02();
                cnt02_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            if (cnt03 <= b.getUserParam02()) {
                cnt03 = b.getUserParam02();
                cnt03_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            cnt04 = cnt04 + b.getUserParam02();

// cnt05,06 Game Move
            if (cnt05 >= b.getUserParam01()) {
                cnt05 = b.getUserParam01();
                cnt05_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            if (cnt06 <= b.getUserParam01()) {
                cnt06 = b.getUserParam01();
                cnt06_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            cnt01 = cnt01 + b.getUserParam01();

// cnt15,16 undo回数
            if (cnt15 >= b.getUserParam04()) {
                cnt15 = b.getUserParam04();
                cnt15_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            if (cnt16 <= b.getUserParam04()) {
                cnt16 = b.getUserParam04();
                cnt16_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            // cnt07 collects undo counts; after the division below it is the value shown in the
            // last list row.
            cnt07 = cnt07 + b.getUserParam04();

// cnt14 undo回数を使わなかったカウント
            if (b.getUserParam04() <= 0) {
                cnt14++;
            }

// cnt08,11 score
            if (cnt08 <= b.getUserParam03()) {
                cnt08 = b.getUserParam03();
                cnt08_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            if (cnt11 >= b.getUserParam03()) {
                cnt11 = b.getUserParam03();
                cnt11_date = UtilRec.formatForDate14(b.getUpdateDatetime());
            }
            cnt09 = cnt09 + b.getUserParam03();
        }


// 平均
        if (uList.size() > 0) {
            cnt04 = cnt04 / uList.size();
            cnt01 = cnt01 / uList.size();
            cnt07 = cnt07 / uList.size();
            cnt09 = cnt09 / uList.size();
        } else {
            // With no games, the starting values for fastest time, best move (9999) and lowest score
            // (points reach six digits) are reset to 0 so they are not shown. The averages stay 0
            // and the division above is skipped.
            cnt11 = cnt05 = cnt02 = 0;
        }

//
// ここから 12lines 分のリスト
//
        List<ScoreBean> items = new ArrayList<ScoreBean>();
        // Twelve rows in fixed order. Each passes type 1, a label string, a value string, and a
        // date string that is empty for totals and averages.
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl00), cnt00 + "", ""));//トータルゲーム回数
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl02), UtilRec.getHmsBySecond(cnt02), cnt02_date));//最速記録
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl03), UtilRec.getHmsBySecond(cnt03), cnt03_date));//最遅記録
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl04), UtilRec.getHmsBySecond(cnt04), ""));//平均タイム
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl05), cnt05 + "", cnt05_date));//ベストムーブ
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl06), cnt06 + "", cnt06_date));//ワーストムーブ
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl12), cnt01 + " ", ""));//平均ムーブ
        // Score values get a "pt " suffix and the average move a trailing space, while counts are
        // plain numbers.
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl08), cnt08 + "pt ", cnt08_date));//最高スコア
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl11), cnt11 + "pt ", cnt11_date));//最低スコア
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl13), cnt09 + "pt ", ""));//平均スコア
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl14), cnt14 + "", ""));//UNDO使わず勝った回数
        items.add(new ScoreBean(1, mAct.getString(R.string.lbl_sc_ttl15), cnt07 + "", ""));//平均UNDO回数

        // A new adapter is set on each load, replacing the previous rows instead of updating them.
        ScoreAdapter sa = new ScoreAdapter(MyUtil.mAct, items);
        mainListViewLayout.setAdapter(sa);


    }


    /**
     * Needs the dialog to exist, since dialog is used without a null check. Dismissal then runs
     * mOnDismissListener, which calls dispose.
     */
    public static void close() {

        dialog.dismiss();
    }

    public static void dispose() {

        // Releases the views, activity and dialog from the static fields.
        h1_0_ll = h2_0_ll = h2_1_ll = h2_2_ll = h2_3_ll = null;
        h1_rb_1 = h1_rb_2 = h1_rb_3 = h2_rb_1 = h2_rb_2 = h2_rb_3 = h3_rb_1 = h3_rb_2 = h3_rb_4 = h4_rb_1 = h4_rb_2 = null;
        backButton = twitterButton = null;
        mainListViewLayout = null;
        // currentT1Id to currentT4Id are kept, but init overwrites them from preferences before
        // they are used again.
        mAct = null;
        dialog = null;


        // Makes the next open call init, which stores the new activity and reloads the four
        // selections from preferences.
        isOpenFirstTime = true;
    }


    /**
     * Builds the whole view tree in code, sized from MyUtil.windowWidth and windowHeight. It
     * stores the buttons, row strips and list in the static fields that setParams and loadData
     * use, and returns ll5, a LinearLayout that centres rl.
     */
    private static LinearLayout createDialogLayout() {

        RelativeLayout rl = new RelativeLayout(MyUtil.mAct);
        // Each view gets a small fixed id so RelativeLayout rules such as ABOVE and BELOW can
        // refer to siblings by id.
        rl.setId(0);
        // The panel is 95% of window width and 85% of window height; on a 1080x1920 window that is
        // 1026x1632.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams((int) (MyUtil.windowWidth * 0.95f), (int) (MyUtil.windowHeight * 0.85f));
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setLayoutParams(rllp);
        rl.setBackgroundResource(R.drawable.bg_option);
        rl.setPadding(5, 5, 5, 5);


// Tool Bar Layout
        LinearLayout topLl = new LinearLayout(MyUtil.mAct);
        topLl.setId(1);
        topLl.setOrientation(LinearLayout.HORIZONTAL);
        // The toolbar spans the full window width and 9% of its height, pinned to the bottom of
        // rl. The back and share icons are each 8% of window height wide.
        RelativeLayout.LayoutParams topLlLp = new RelativeLayout.LayoutParams((int) MyUtil.windowWidth, (int) (MyUtil.windowHeight * 0.09f));
        topLlLp.addRule(RelativeLayout.CENTER_VERTICAL);
        topLlLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topLlLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topLl.setLayoutParams(topLlLp);
        topLl.setBackgroundResource(R.drawable.bg_filter_dk);


//
// Cell 01
        RelativeLayout bRl = new RelativeLayout(MyUtil.mAct);


//
// Back button Layout
        backButton = new ImageView(MyUtil.mAct);
        backButton.setId(2);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams((int) (MyUtil.windowHeight * 0.08f), ViewGroup.LayoutParams.MATCH_PARENT);
        ivLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(ivLp);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageResource(R.drawable.cus_bt_back);
        backButton.setOnClickListener(mOnClickListener);

        bRl.addView(backButton);

//
// Twitter button Layout
        twitterButton = new ImageView(MyUtil.mAct);
        twitterButton.setId(3);
        RelativeLayout.LayoutParams ivLpTwt = new RelativeLayout.LayoutParams((int) (MyUtil.windowHeight * 0.08f), ViewGroup.LayoutParams.MATCH_PARENT);
        ivLpTwt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        twitterButton.setLayoutParams(ivLpTwt);
        twitterButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        twitterButton.setImageResource(R.drawable.cus_bt_twitter);
        twitterButton.setOnClickListener(mOnClickListener);
        bRl.addView(twitterButton);

        topLl.addView(bRl);


//
// List Layoutu

        RelativeLayout infoRl = new RelativeLayout(MyUtil.mAct);
        infoRl.setId(4);
        // The list's rule can't name the toolbar, which is not its sibling, so its parent ends above it.
        RelativeLayout.LayoutParams infoRlLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoRlLp.addRule(RelativeLayout.ABOVE, topLl.getId());
        infoRl.setLayoutParams(infoRlLp);


//
// 1st Line
        h1_0_ll = new LinearLayout(MyUtil.mAct);
        h1_0_ll.setId(5);
        RelativeLayout.LayoutParams h1_0_llLP = new RelativeLayout.LayoutParams((int) MyUtil.windowWidth, (int) (MyUtil.windowHeight * 0.10f));
        h1_0_llLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        h1_0_ll.setLayoutParams(h1_0_llLP);
        h1_0_ll.setGravity(Gravity.CENTER_HORIZONTAL);


        LinearLayout h1_ll = new LinearLayout(mAct);
        h1_ll.setOrientation(LinearLayout.HORIZONTAL);
        // One LayoutParams object is shared by all three buttons, so each is a third of the window
        // width; rows two to four repeat this pattern.
        LinearLayout.LayoutParams h1_lp = new LinearLayout.LayoutParams((int) (MyUtil.windowWidth / 3.0f), ViewGroup.LayoutParams.MATCH_PARENT);

        h1_rb_1 = new RadioButton(mAct);
        h1_rb_1.setId(6);
        h1_rb_1.setLayoutParams(h1_lp);
        h1_rb_1.setBackgroundResource(R.drawable.bg_filter_dk);
        h1_rb_1.setTextColor(defaultTextColorId);
        h1_rb_1.setText(R.string.lbl_klondike);
        h1_rb_1.setOnClickListener(mOnClickListener);
        h1_ll.addView(h1_rb_1);

        h1_rb_2 = new RadioButton(mAct);
        h1_rb_2.setId(7);
        h1_rb_2.setLayoutParams(h1_lp);
        h1_rb_2.setBackgroundResource(R.drawable.bg_filter_dk);
        h1_rb_2.setTextColor(defaultTextColorId);
        h1_rb_2.setText(R.string.lbl_spider);
        h1_rb_2.setOnClickListener(mOnClickListener);
        h1_ll.addView(h1_rb_2);

        h1_rb_3 = new RadioButton(mAct);
        h1_rb_3.setId(8);
        h1_rb_3.setLayoutParams(h1_lp);
        h1_rb_3.setBackgroundResource(R.drawable.bg_filter_dk);
        h1_rb_3.setTextColor(defaultTextColorId);
        h1_rb_3.setText(R.string.lbl_freecell);
        h1_rb_3.setOnClickListener(mOnClickListener);
        h1_ll.addView(h1_rb_3);

        h1_0_ll.addView(h1_ll);


//
// 2nd Line
        h2_0_ll = new LinearLayout(mAct);
        h2_0_ll.setId(9);
        // Sits at the top of infoRl at 6% of window height and is the container setParams fills.
        // The list is placed BELOW it.
        RelativeLayout.LayoutParams h2_0_llLP = new RelativeLayout.LayoutParams((int) MyUtil.windowWidth, (int) (MyUtil.windowHeight * 0.06f));
        h2_0_llLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        h2_0_ll.setLayoutParams(h2_0_llLP);
        infoRl.addView(h2_0_ll);


        // h2_1_ll and h2_2_ll hold the row-two and row-three buttons; setParams only ever adds
        // h2_3_ll into h2_0_ll.
        h2_1_ll = new LinearLayout(mAct);
        h2_1_ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams h2_lp = new LinearLayout.LayoutParams((int) (MyUtil.windowWidth / 3.0f), ViewGroup.LayoutParams.MATCH_PARENT);

        h2_rb_1 = new RadioButton(mAct);
        h2_rb_1.setId(10);
        h2_rb_1.setLayoutParams(h2_lp);
        h2_rb_1.setBackgroundResource(R.drawable.bg_filter_dk);
        h2_rb_1.setTextColor(defaultTextColorId);
        h2_rb_1.setOnClickListener(mOnClickListener);
        h2_1_ll.addView(h2_rb_1);

        h2_rb_2 = new RadioButton(mAct);
        h2_rb_2.setId(11);
        h2_rb_2.setLayoutParams(h2_lp);
        h2_rb_2.setBackgroundResource(R.drawable.bg_filter_dk);
        h2_rb_2.setTextColor(defaultTextColorId);
        h2_rb_2.setOnClickListener(mOnClickListener);
        h2_1_ll.addView(h2_rb_2);

        h2_rb_3 = new RadioButton(mAct);
        h2_rb_3.setId(12);
        h2_rb_3.setLayoutParams(h2_lp);
        h2_rb_3.setBackgroundResource(R.drawable.bg_filter_dk);
        h2_rb_3.setTextColor(defaultTextColorId);
        h2_rb_3.setOnClickListener(mOnClickListener);
        h2_1_ll.addView(h2_rb_3);


        h2_2_ll = new LinearLayout(mAct);
        h2_2_ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams h3_lp = new LinearLayout.LayoutParams((int) (MyUtil.windowWidth / 3.0f), ViewGroup.LayoutParams.MATCH_PARENT);


        h3_rb_1 = new RadioButton(mAct);
        h3_rb_1.setId(13);
        h3_rb_1.setLayoutParams(h3_lp);
        h3_rb_1.setBackgroundResource(R.drawable.bg_filter_dk);
        h3_rb_1.setTextColor(defaultTextColorId);
        h3_rb_1.setOnClickListener(mOnClickListener);
        h2_2_ll.addView(h3_rb_1);

        h3_rb_2 = new RadioButton(mAct);
        h3_rb_2.setId(14);
        h3_rb_2.setLayoutParams(h3_lp);
        h3_rb_2.setBackgroundResource(R.drawable.bg_filter_dk);
        h3_rb_2.setTextColor(defaultTextColorId);
        h3_rb_2.setOnClickListener(mOnClickListener);
        h2_2_ll.addView(h3_rb_2);

        h3_rb_4 = new RadioButton(mAct);
        h3_rb_4.setId(15);
        h3_rb_4.setLayoutParams(h3_lp);
        h3_rb_4.setBackgroundResource(R.drawable.bg_filter_dk);
        h3_rb_4.setTextColor(defaultTextColorId);
        h3_rb_4.setOnClickListener(mOnClickListener);
        h2_2_ll.addView(h3_rb_4);


        h2_3_ll = new LinearLayout(mAct);
        h2_3_ll.setOrientation(LinearLayout.HORIZONTAL);
        // Row four has two buttons, so each takes half the window width, for example 540 of 1080.
        LinearLayout.LayoutParams h4_lp = new LinearLayout.LayoutParams((int) (MyUtil.windowWidth / 2.0f), ViewGroup.LayoutParams.MATCH_PARENT);


        h4_rb_1 = new RadioButton(mAct);
        h4_rb_1.setId(16);
        h4_rb_1.setLayoutParams(h4_lp);
        h4_rb_1.setBackgroundResource(R.drawable.bg_filter_dk);
        h4_rb_1.setTextColor(defaultTextColorId);
        h4_rb_1.setOnClickListener(mOnClickListener);
        h2_3_ll.addView(h4_rb_1);

        h4_rb_2 = new RadioButton(mAct);
        h4_rb_2.setId(17);
        h4_rb_2.setLayoutParams(h4_lp);
        h4_rb_2.setBackgroundResource(R.drawable.bg_filter_dk);
        h4_rb_2.setTextColor(defaultTextColorId);
        h4_rb_2.setOnClickListener(mOnClickListener);
        h2_3_ll.addView(h4_rb_2);


//
//
        h2_rb_1.setText(R.string.lbl_sel04_00);
        h2_rb_2.setText(R.string.lbl_sel04_01);
        h2_rb_3.setText(R.string.lbl_sel04_02);

        h3_rb_1.setText(R.string.lbl_sel201_00);
        h3_rb_2.setText(R.string.lbl_sel201_01);
        h3_rb_4.setText(R.string.lbl_sel201_03);

        h4_rb_1.setText(R.string.lbl_sel301_00);
        h4_rb_2.setText(R.string.lbl_sel301_01);

//
// Score list
        mainListViewLayout = new ListView(MyUtil.mAct);
        mainListViewLayout.setId(18);
        // Asks for 75% of window height, placed below h2_0_ll.
        RelativeLayout.LayoutParams mainListViewLayoutLP = new RelativeLayout.LayoutParams((int) MyUtil.windowWidth, (int) (MyUtil.windowHeight * 0.75f));
        mainListViewLayoutLP.addRule(RelativeLayout.BELOW, h2_0_ll.getId());
        mainListViewLayoutLP.addRule(RelativeLayout.ABOVE, topLl.getId());
        mainListViewLayout.setLayoutParams(mainListViewLayoutLP);
        mainListViewLayout.setBackgroundColor(Color.TRANSPARENT);
        // The transparent cache hint keeps the list's scroll cache from painting a solid colour.
        // The background is then replaced by the bg_filter_dk drawable, so the earlier transparent
        // colour does not remain.
        mainListViewLayout.setCacheColorHint(Color.TRANSPARENT);
        mainListViewLayout.setBackgroundResource(R.drawable.bg_filter_dk);

        //Performance
        mainListViewLayout.setDrawingCacheEnabled(false);


        infoRl.addView(mainListViewLayout);


//
//
        rl.addView(infoRl);

        rl.addView(topLl);


        //薄い四角の親view
        LinearLayout ll5 = new LinearLayout(MyUtil.mAct);
        ll5.setGravity(Gravity.CENTER);
        ll5.addView(rl);

        return ll5;
    }


    /**
     * Example: (3, 2, 0, 0) gives 0 and (3, 0, 1, 1) gives 1, as loadData passes them.
     */
    private static int getGameParams01(int tab01, int tab02, int tab03, int tab04) {
        int x = -1;

        // Only row-one value TAB_01_03 yields a game parameter: 0 for row-four index 0 and 1 for index 1.
        // Every other combination returns -1, and the result depends only on tab01 and tab04.
        if (tab01 == TAB_01_03) {
            if (tab04 == TAB_04_01)
                x = 0;
            else if (tab04 == TAB_04_02)
                x = 1;
        }
        return x;
    }

}
