/*
 * Immutable holder for one score row: a type plus name, value and date as text. Only this package
 * can construct it, and ScoreAdapter shows every field but the type.
 */
package jp.vallenor.freecell.dialogs;

public class ScoreBean
{
  private int			type;
  private String	scoreName;
  private String	scoreValue;
  private String	dateTime;

  ScoreBean(int type, String scoreName, String scoreValue, String dateTime) {
    this.type = type;
    this.scoreName = scoreName;
    this.scoreValue = scoreValue;
    this.dateTime = dateTime;
  }

  public int getType() { return type; }
  public String getScoreName() { return scoreName; }
  public String getScoreValue() { return scoreValue; }
  public String getDateTime() { return dateTime; }

}
