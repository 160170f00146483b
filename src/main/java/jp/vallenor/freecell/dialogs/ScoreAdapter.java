/*
 * Binds ScoreBean entries to rows inflated from score_list, showing name, value and date in three
 * TextViews. The inflater and activity are static, so creating a new adapter replaces them for
 * every existing instance.
 */
package jp.vallenor.freecell.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.vallenor.freecell.R;

public class ScoreAdapter extends ArrayAdapter<ScoreBean>
{
  private static LayoutInflater		mInflater;
  private static Activity					activity;
  private static StringBuilder		stringBuilder;

  public ScoreAdapter(Activity activity, List<ScoreBean> objects) {
    super(activity, 0, objects);
    ScoreAdapter.activity = activity;
    mInflater = (LayoutInflater) ScoreAdapter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    stringBuilder = new StringBuilder();
  }

  /**
   * Colours are reset on every call because a recycled row may come back in any state. A null bean
   * blanks all three fields, while a null String field inside a bean is shown as the text null
   * through String.valueOf.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    //  convertViewは使い回しされている可能性があるのでnullの時だけ新しく作る
    if(null == convertView) {
      convertView = mInflater.inflate(R.layout.score_list, null);
    }

    ScoreBean bean = getItem(position);

    ((TextView) convertView.findViewById(R.id.tv_sn)).setTextColor(Color.WHITE);
    ((TextView) convertView.findViewById(R.id.tv_sv)).setTextColor(Color.WHITE);
    ((TextView) convertView.findViewById(R.id.tv_dt)).setTextColor(Color.LTGRAY);


    if(bean != null) {
      ((TextView) convertView.findViewById(R.id.tv_sn)).setText(String.valueOf(bean.getScoreName()));
      ((TextView) convertView.findViewById(R.id.tv_sv)).setText(String.valueOf(bean.getScoreValue()));
      ((TextView) convertView.findViewById(R.id.tv_dt)).setText(String.valueOf(bean.getDateTime()));
    } else {
      ((TextView) convertView.findViewById(R.id.tv_sn)).setText("");
      ((TextView) convertView.findViewById(R.id.tv_sv)).setText("");
      ((TextView) convertView.findViewById(R.id.tv_dt)).setText("");
    }

    return convertView;
  }

}
