package za.co.cyvivik.loyalty.classes;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;

public class GuiManager {

  /**
   * Text is always set, and the text colour when one is given. getIdentifier returns 0 for an
   * unknown drawable name, and then the background is left as it is.
   */
  public static void manageButton(Button button, String btnBkgResource, String btnText, String btnTextColor, Activity activity) {
    button.setText(btnText);
    // An unparsable colour keeps the button's own, as in the side menu.
    if (!TextUtils.isEmpty(btnTextColor)) {
      try {
        button.setTextColor(Color.parseColor(btnTextColor));
      } catch (IllegalArgumentException e) {}
    }
    if (!TextUtils.isEmpty(btnBkgResource)) {
      int res = activity.getResources().getIdentifier(btnBkgResource, "drawable", activity.getPackageName());
      if (res != 0) {
        button.setBackgroundResource(res);
      }
    }
  }
}
