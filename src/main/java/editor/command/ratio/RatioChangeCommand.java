/*
 * A ratio-change entry whose execute and undo do nothing. It only carries the ratio text, width
 * and height, and describes itself using the ratio.
 */
package editor.command.ratio;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.util.Formats;

public final class RatioChangeCommand extends Command {
  public String ratio;
  public int ratioWidth;
  public int ratioHeight;

  public RatioChangeCommand() {
    super(ActionType.RATIO_CHANGE);
  }

  @Override
  public String describe() {
    // A null ratio is shown as an empty string.
    Object[] as = {ratio != null ? ratio : ""};
    return (Formats.format(type, as));
  }

  @Override
  public void execute() {
  }

  @Override
  public void undo() {
  }
}
