/*
 * Builds and shows the modal dialogs of the quiz game screen: confirming a help or stop request,
 * showing the team, call and audience help results, and the rate, game-over and win screens. Each
 * method loads its layout into an untitled, non-cancelable Dialog with a transparent window, fills
 * in the views, wires the buttons and shows it. Button handlers read and change the shared
 * currentStatus imported from AltpActivity and call back into the activity by casting it to
 * AltpActivity, so callers pass that type. Timed reveals are posted on AltpActivity.handler and
 * run after the dialog is already on screen.
 */
package zenvaren.hoc.general;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zenvaren.hoc.view.VerticalProgressBar;
import zenvaren.hoc.violympic.AltpActivity;
import zenvaren.hoc.violympic.AltpActivity.Status;
import zenvaren.hoc.violympic.R;

import static zenvaren.hoc.violympic.AltpActivity.currentStatus;

/**
 * Stateless apart from its two static fields, so every method can be called directly on the class.
 */
public class clsViewDialog {
    /**
     * Each show method overwrites this field, and click handlers read it when clicked rather than
     * when built, so a later call with another activity redirects the buttons of dialogs that are
     * still open.
     */
    static Activity mActivity;

    /**
     * Holds the most recent verify dialog; each showDialog_Verify call replaces it, and both
     * buttons cancel whatever it refers to at click time.
     */
    public static Dialog dialog_Verify;

    /**
     * Asks the player to confirm the action named by currentStatus; the buttons then move the
     * state machine forward or back depending on that status.
     */
    public static void showDialog_Verify(Activity p_Activity, String pStrTitle, String pStrContex){
        mActivity = p_Activity;
        dialog_Verify = new Dialog(mActivity);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog_Verify.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_Verify.setCancelable(false);
        dialog_Verify.setContentView(R.layout.dialog_verify_altp);
        // The default dialog frame is replaced by a transparent one, so only what the layout draws
        // is visible.
        dialog_Verify.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle   = (TextView) dialog_Verify.findViewById(R.id.tv_vetify_title);
        TextView tvContent = (TextView) dialog_Verify.findViewById(R.id.tv_verify_content);

        tvTitle.setText(pStrTitle);
        tvContent.setText(pStrContex);

        Button btnCancel 	= (Button) dialog_Verify.findViewById(R.id.btn_verify_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining any of the five pending requests returns to play: the help images are
                // reset and the status goes back to INGAME.
                if(currentStatus == Status.WAIT_HELP_EVERYONE || currentStatus == Status.WAIT_HELP_50
                        || currentStatus == Status.WAIT_STOP || currentStatus == Status.WAIT_HELP_CALL
                        || currentStatus == Status.WAIT_HELP_TEAM){
                    ((AltpActivity) mActivity).doSet_Image_Help_Change();
                    currentStatus = Status.INGAME;
                }else if(currentStatus == Status.FEEDBACK){
                    currentStatus = Status.MAIN;
                }
                dialog_Verify.cancel();
            }
        });
        Button btnOk 	= (Button) dialog_Verify.findViewById(R.id.btn_verify_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every WAIT branch first stops the game countdown, then sets the matching active
                // status and runs the follow-up, so the timer is no longer running while the help
                // plays out.
                if(currentStatus == Status.WAIT_HELP_EVERYONE){
                    ((AltpActivity) mActivity).doCancel_mCdt_TimeGame();
                    currentStatus = Status.HELP_EVERYONE;
                    ((AltpActivity) mActivity).checkHelp_Everyone = false;
                    ((AltpActivity) mActivity).doShow_Dialog_Help_EveryOne();
                }else if(currentStatus == Status.WAIT_HELP_50){
                    ((AltpActivity) mActivity).doCancel_mCdt_TimeGame();
                    currentStatus = Status.HELP_50;
                    ((AltpActivity) mActivity).checkHelp_50 = false;
                    ((AltpActivity) mActivity).doRead_Reamove_50_False();
                }else if(currentStatus == Status.WAIT_HELP_CALL){
                    ((AltpActivity) mActivity).doCancel_mCdt_TimeGame();
                    currentStatus = Status.HELP_CALL;
                    ((AltpActivity) mActivity).checkHelp_Call = false;
                    ((AltpActivity) mActivity).doRead_Connect_Relatives();
                }else if(currentStatus == Status.WAIT_HELP_TEAM){
                    ((AltpActivity) mActivity).doCancel_mCdt_TimeGame();
                    currentStatus = Status.HELP_TEAM;
                    ((AltpActivity) mActivity).checkHelp_Team = false;
                    ((AltpActivity) mActivity).doShow_Dialog_Help_Team();
                }else if(currentStatus == Status.WAIT_STOP){
                    ((AltpActivity) mActivity).doCancel_mCdt_TimeGame();
                    currentStatus = Status.STOP;
                    ((AltpActivity) mActivity).doRead_Stop_Now();
                }else if(currentStatus == Status.FEEDBACK){
                    currentStatus = Status.MAIN;
                    mActivity.startActivity(onpenFanpage(mActivity));
                }

                // Runs for every status, including statuses no branch handles, so the dialog
                // always closes on OK.
                dialog_Verify.cancel();
            }
        });

        dialog_Verify.show();
    }
    /**
     * Shows three helper answers one after another. Each of c1st, c2st and c3st is an answer index
     * where 1 to 3 mean A to C and any other value means D. mc must be non-null.
     */
    public static void showDialog_Help_Team(Activity p_Activity, String mc,
                                            final int c1st, final int c2st, final int c3st){
        mActivity = p_Activity;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_team_altp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_team_title);
        final TextView tv_team_user1 = (TextView) dialog.findViewById(R.id.tv_team_user1);
        final TextView tv_team_user2   = (TextView) dialog.findViewById(R.id.tv_team_user2);
        final TextView tv_team_user3   = (TextView) dialog.findViewById(R.id.tv_team_user3);

        // mc is the MC's key (AltpActivity.mMC) and must not be null because equals is called on
        // it. Only "gsx" selects the expert title.
        if(!mc.equals("gsx"))tvTitle.setText(R.string.title_help_team);
        else                         tvTitle.setText(R.string.title_help_expert);

        // The three reveals fire at 300, 4600 and 9500 ms after the call, each filling one row and
        // then playing that helper's sound through doPlay_Team_User with the same index.
        AltpActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, c1st of 2 gives the user_chose_answer text followed by " B", while
                // 0 or 4 both fall through to " D".
                switch (c1st) {
                    case 1:
                        tv_team_user1.setText(mActivity.getString(R.string.user_chose_answer) + " A");
                        break;
                    case 2:
                        tv_team_user1.setText(mActivity.getString(R.string.user_chose_answer) + " B");
                        break;
                    case 3:
                        tv_team_user1.setText(mActivity.getString(R.string.user_chose_answer) + " C");
                        break;
                    default:
                        tv_team_user1.setText(mActivity.getString(R.string.user_chose_answer) + " D");
                }
                ((AltpActivity) mActivity).doPlay_Team_User(c1st);
            }
        },300);
        AltpActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (c2st) {
                    case 1:
                        tv_team_user2.setText(mActivity.getString(R.string.user_chose_answer) + " A");
                        break;
                    case 2:
                        tv_team_user2.setText(mActivity.getString(R.string.user_chose_answer) + " B");
                        break;
                    case 3:
                        tv_team_user2.setText(mActivity.getString(R.string.user_chose_answer) + " C");
                        break;
                    default:
                        tv_team_user2.setText(mActivity.getString(R.string.user_chose_answer) + " D");
                }
                ((AltpActivity) mActivity).doPlay_Team_User(c2st);
            }
        },4600);
        AltpActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (c3st) {
                    case 1:
                        tv_team_user3.setText(mActivity.getString(R.string.user_chose_answer) + " A");
                        break;
                    case 2:
                        tv_team_user3.setText(mActivity.getString(R.string.user_chose_answer) + " B");
                        break;
                    case 3:
                        tv_team_user3.setText(mActivity.getString(R.string.user_chose_answer) + " C");
                        break;
                    default:
                        tv_team_user3.setText(mActivity.getString(R.string.user_chose_answer) + " D");
                }
                ((AltpActivity) mActivity).doPlay_Team_User(c3st);
            }
        },9500);

        Button btnOk 	= (Button) dialog.findViewById(R.id.btn_help_team_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK is ignored until the third row has text, which happens only after the 9500 ms
                // reveal, so the player cannot leave before all three answers are shown.
                if(!tv_team_user3.getText().equals("")) {
                    // The status goes back to INGAME before the ping, the help image update and
                    // the restart of the game timer, and the dialog closes only after these calls.
                    currentStatus = Status.INGAME;
                    ((AltpActivity) mActivity).doPlay_Ping();
                    ((AltpActivity) mActivity).doSet_Image_Help_Change();
                    ((AltpActivity) mActivity).doRe_RunTimeInGame();
                    dialog.cancel();
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the relative's suggested answer at once and plays its sound. A key_answer of 3 shows "
     * C"; any value outside 1 to 3 shows " D".
     */
    public static void showDialog_Help_Call(Activity p_Activity, int key_answer){
        mActivity = p_Activity;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_call_altp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_call_content = (TextView) dialog.findViewById(R.id.tv_call_content);
        switch (key_answer) {
            case 1:
                tv_call_content.setText(mActivity.getString(R.string.content_relatives_call) + " A");
                break;
            case 2:
                tv_call_content.setText(mActivity.getString(R.string.content_relatives_call) + " B");
                break;
            case 3:
                tv_call_content.setText(mActivity.getString(R.string.content_relatives_call) + " C");
                break;
            default:
                tv_call_content.setText(mActivity.getString(R.string.content_relatives_call) + " D");
        }
        ((AltpActivity) mActivity).doPlay_Team_User(key_answer);

        // Unlike the team and audience dialogs, OK works immediately, because the content is
        // already filled in before show.
        Button btnOk 	= (Button) dialog.findViewById(R.id.btn_help_call_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentStatus = Status.INGAME;
                ((AltpActivity) mActivity).doPlay_Ping();
                ((AltpActivity) mActivity).doSet_Image_Help_Change();
                ((AltpActivity) mActivity).doRe_RunTimeInGame();
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Shows four audience percentage bars. After timeWait ms the bars start filling, and 3700 ms
     * later the number labels are written. The cPer values are used as given and are not checked
     * to add up to 100.
     */
    public static void showDialog_Help_Everyone(final Activity p_Activity,final int cPerA,final int cPerB,final int cPerC,final int cPerD,final long timeWait){
        mActivity = p_Activity;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_help_everyone_altp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final VerticalProgressBar verticalRatingBarA = (VerticalProgressBar) dialog.findViewById(R.id.verticalRatingBarA);
        final VerticalProgressBar verticalRatingBarB = (VerticalProgressBar) dialog.findViewById(R.id.verticalRatingBarB);
        final VerticalProgressBar verticalRatingBarC = (VerticalProgressBar) dialog.findViewById(R.id.verticalRatingBarC);
        final VerticalProgressBar verticalRatingBarD = (VerticalProgressBar) dialog.findViewById(R.id.verticalRatingBarD);

        final TextView tv_A_per = (TextView) dialog.findViewById(R.id.tv_A_per);
        final TextView tv_B_per = (TextView) dialog.findViewById(R.id.tv_B_per);
        final TextView tv_C_per = (TextView) dialog.findViewById(R.id.tv_C_per);
        final TextView tv_D_per = (TextView) dialog.findViewById(R.id.tv_D_per);

        // Starts all four bar animations at the same moment; each runs on its own thread from
        // openProcess.
        AltpActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openProcess(verticalRatingBarA,cPerA);
                openProcess(verticalRatingBarB,cPerB);
                openProcess(verticalRatingBarC,cPerC);
                openProcess(verticalRatingBarD,cPerD);
            }
        },timeWait);
        // The delay is timeWait + 3700, so with a timeWait of 1000 the labels appear 4700 ms after
        // the call.
        AltpActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_A_per.setText(cPerA + "%");
                tv_B_per.setText(cPerB + "%");
                tv_C_per.setText(cPerC + "%");
                tv_D_per.setText(cPerD + "%");
            }
        },(timeWait + 3700));

        Button btnOk 	= (Button) dialog.findViewById(R.id.btn_help_everyone_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored while the A label still reads exactly "%". Once the delayed
                // update writes a value such as "35%", the text no longer equals "%" and OK
                // proceeds.
                if(!tv_A_per.getText().equals("%")) {
                    currentStatus = Status.INGAME;
                    ((AltpActivity) mActivity).doPlay_Ping();
                    ((AltpActivity) mActivity).doSet_Image_Help_Change();
                    ((AltpActivity) mActivity).doRe_RunTimeInGame();
                    dialog.cancel();
                }
            }
        });

        dialog.show();
    }
    /**
     * Moves the bar from 0 up to pPerA in steps of 1, one step every 45 ms, on a new background
     * thread. Each call starts a separate thread.
     */
    public static void openProcess(final VerticalProgressBar verticalRatingBar, final int pPerA){
        new Thread()
        {
            public void run()
            {
                // The loop includes pPerA, so a value of 80 takes 81 steps, or 3645 ms, which is
                // just under the 3700 ms label delay. A value of 0 makes one step to 0, and a
                // negative value makes no steps.
                for(int i=0;i<=pPerA;++i)
                {
                    try {
                        sleep(45);
                        // The progress is set after the sleep, so the first step appears after 45
                        // ms; an interruption skips only that step's update and the loop goes on.
                        verticalRatingBar.setProgress(i);
                    }
                    catch (InterruptedException e) {e.printStackTrace();}
                }
            }
        }.start();
    }

    /**
     * Shows either a link message or an app rating prompt, chosen by whether cLink is blank after
     * trimming. cLink must be non-null because trim is called on it both here and in the OK
     * handler.
     */
    public static void showDialog_Rate(Activity p_Activity, String p_Dialog_Path, String p_Dialog_Content, final String cLink,String p_Dialog_Button1){
        mActivity = p_Activity;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_rate_altp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivLinkDialog = (ImageView) dialog.findViewById(R.id.ivLinkDialog);
        TextView txt_file_path = (TextView) dialog.findViewById(R.id.txt_file_path);
        TextView txt_content_rate  = (TextView) dialog.findViewById(R.id.txt_content_rate);
        ImageView iv_rate_app      = (ImageView) dialog.findViewById(R.id.iv_rate_app);

        txt_file_path.setText(p_Dialog_Path);
        txt_content_rate.setText(p_Dialog_Content);
        // A link made only of spaces counts as blank: the path text is hidden and the rate image
        // is shown instead.
        if(cLink.trim().equals("")){
            txt_file_path.setVisibility(View.GONE);
            iv_rate_app.setVisibility(View.VISIBLE);
        }else{
            iv_rate_app.setVisibility(View.GONE);
            txt_file_path.setVisibility(View.VISIBLE);
        }

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_rate);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons set the status to MAIN before the dialog closes, whichever is
                // pressed.
                currentStatus = Status.MAIN;
                dialog.dismiss();
            }
        });
        Button btnOk = (Button) dialog.findViewById(R.id.btn_okay_rate);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentStatus = Status.MAIN;
                Intent intent;
                // The same blank test as above picks the action, so the button always matches what
                // the dialog showed: a non-blank link is opened as given.
                if(!cLink.trim().equals("")){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cLink));
                }else {
                    ((AltpActivity) mActivity).doSaveRateApp();
                    // The store address is built from the running package name. For example,
                    // id=zenvaren.hoc.violympic if that is the package.
                    intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+mActivity.getPackageName()));
                }
                // startActivity throws if no installed app can handle the view intent; nothing
                // here catches that.
                mActivity.startActivity(intent);
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Shows the final level, total time and the saved amount string. The heading image depends on
     * levelGame, and the two buttons either go home or replay.
     */
    public static void showDialog_GameOver(Activity p_Activity,int levelGame,int sumTime,String sumSave){
        mActivity 			= p_Activity;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_game_over_altp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView iv_gameover_logo = (ImageView) dialog.findViewById(R.id.iv_gameover_logo);
        TextView tv_gameover_monney = (TextView) dialog.findViewById(R.id.tv_gameover_monney);
        TextView tv_gameover_level = (TextView) dialog.findViewById(R.id.tv_gameover_level);
        TextView tv_g_sumtime = (TextView) dialog.findViewById(R.id.tv_gameover_sumtime);
        tv_gameover_level.setText(mActivity.getString(R.string.level_pass) + " " + levelGame);
        tv_g_sumtime.setText(mActivity.getString(R.string.sumtime)+" "+sumTime+" giây");
        tv_gameover_monney.setText(sumSave);

        // For example, level 7 shows the thanhtich image, while levels 5 and 10 both show
        // gameovertext.
        if(levelGame > 5 && levelGame != 10){
            iv_gameover_logo.setImageResource(R.drawable.thanhtich);
        }else {
            iv_gameover_logo.setImageResource(R.drawable.gameovertext);
        }

        Button btn_gameover_home = (Button) dialog.findViewById(R.id.btn_gameover_home);
        btn_gameover_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AltpActivity) mActivity).doBackMain();
                dialog.cancel();
            }
        });

        Button btn_gameover_replay = (Button) dialog.findViewById(R.id.btn_gameover_replay);
        btn_gameover_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AltpActivity) mActivity).doReplay();
                dialog.cancel();
            }
        });

        // If the activity is finishing or show throws, the game goes straight back to main
        // instead, so the player is never left without a way out.
        if(!mActivity.isFinishing()){
            try {
                dialog.show();
            }catch (Exception e){
                ((AltpActivity) mActivity).doBackMain();
            }
        }else {
            ((AltpActivity) mActivity).doBackMain();
        }
    }
    /**
     * Offers two choices after a win: doWinSave or doReplay, each followed by closing the dialog.
     */
    public static void showDialog_Win(Activity p_Activity){
        mActivity 			= p_Activity;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_win_altp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn_win_save = (Button) dialog.findViewById(R.id.btn_win_save);
        btn_win_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AltpActivity) mActivity).doWinSave();
                dialog.cancel();
            }
        });

        Button btn_win_replay = (Button) dialog.findViewById(R.id.btn_win_replay);
        btn_win_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AltpActivity) mActivity).doReplay();
                dialog.cancel();
            }
        });

        dialog.show();
    }
    // Opens the fanpage in the Facebook app when it is installed, otherwise in the browser
    public static Intent onpenFanpage(Context context) {
        // Any exception, not only a missing package, leads to the web address.
        try {
            PackageManager manager = context.getPackageManager();
            // getPackageInfo throws when the package is not installed; only its exception matters
            // here, and the returned info is not used.
            manager.getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/" + "0000000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleFanpage"));
        }
    }
}
