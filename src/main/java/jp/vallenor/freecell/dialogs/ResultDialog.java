/*
 * Shows a full-screen result dialog over the game, keeping at most one instance in a static field.
 * Opening closes any earlier dialog, sizes the views from the window dimensions in MyUtil, and
 * wires the back button. After show(), it asks the FreeCellScreen to fill the title and message
 * texts. Dismissal resets the game through FreeCellScreen.freecell and empties the ad container.
 */
package jp.vallenor.freecell.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.syrebex.and.MyDisplay;
import jp.syrebex.and.MyUtil;
import jp.vallenor.freecell.MainAssets;
import jp.vallenor.freecell.R;
import jp.vallenor.freecell.game.FreeCellScreen;

public class ResultDialog
{
  private static Dialog resultDialog;

  public static void openResultDialog(FreeCellScreen screen) {
    // Any dialog still showing is dismissed before the reference is replaced, so only one result
    // dialog is on screen.
    if(resultDialog != null) {
      if(resultDialog.isShowing()) resultDialog.dismiss();
      resultDialog = null;
    }
    resultDialog = new Dialog(MyUtil.mAct, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    resultDialog.setContentView(R.layout.result_layout);
    {
      ImageView iv = (ImageView) resultDialog.findViewById(R.id.iv_lg);
      iv.getLayoutParams().width = (int) (MyUtil.windowWidth * 1);
      iv.getLayoutParams().height = (int) (MyUtil.windowHeight * 0.15f);
    }

    {
      // The main area is a square 90% of the window width, and its title and message children take
      // 90% of its width and 30% and 70% of its height. With a 1080-pixel-wide window that gives
      // 972 square, a title of 874 by 291 and messages of 874 by 680.
      RelativeLayout rl = (RelativeLayout) resultDialog.findViewById(R.id.rl_main);
      rl.getLayoutParams().width = (int) (MyUtil.windowWidth * 0.9f);
      rl.getLayoutParams().height = rl.getLayoutParams().width;

      TextView tv = (TextView) resultDialog.findViewById(R.id.tv_tt);
      tv.getLayoutParams().width = (int) (rl.getLayoutParams().width * 0.9f);
      tv.getLayoutParams().height = (int) (rl.getLayoutParams().height * 0.3f);

      LinearLayout ll = (LinearLayout) resultDialog.findViewById(R.id.ll_ms);
      ll.getLayoutParams().width = (int) (rl.getLayoutParams().width * 0.9f);
      ll.getLayoutParams().height = (int) (rl.getLayoutParams().height * 0.7f);
    }

    {
      ImageView iv = (ImageView) resultDialog.findViewById(R.id.bt_back);
      // A square sized at a sixth of the window width times 0.85: a 1080-pixel width gives 153.
      iv.getLayoutParams().width = (int) ((MyUtil.windowWidth / 6.0f) * 0.85f);
      iv.getLayoutParams().height = iv.getLayoutParams().width;
      iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MainAssets.playSound(MainAssets.se_click_up);
          if(resultDialog != null) {
            if(resultDialog.isShowing()) {
              // Navigation state is restored before dismiss(), which then triggers the dismiss
              // listener below.
              MyDisplay.setNavigationState();
              resultDialog.dismiss();
            }
          }
        }
      });
    }

    resultDialog.show();

    // Captured as final so the posted runnable can still clear the ad container after dismissal.
    final LinearLayout ll = (LinearLayout) resultDialog.findViewById(R.id.ll_ad);

    // Every dismissal, whether by button or otherwise, resets the game and clears the static
    // reference, unless a newer dialog has replaced this one. Removing the ad views is posted, so
    // it runs after this callback returns.
    resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if(resultDialog == dialog) {
          FreeCellScreen.freecell.initGameState();
          resultDialog = null;
        }
        MyUtil.handler.post(new Runnable() {
          @Override
          public void run() {
            if(ll != null) ll.removeAllViews();
          }
        });
      }
    });

    // Runs after show(), so the screen writes its result into views already on display.
    screen.setResultText((TextView) resultDialog.findViewById(R.id.tv_tt), (TextView) resultDialog.findViewById(R.id.tv_ms));
  }
}
