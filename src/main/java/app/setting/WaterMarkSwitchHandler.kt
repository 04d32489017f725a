/*
 * Applies a switch state to the watermark activity, setting its enabled flag and switch image
 * together.
 */
package app.setting

import com.iqiyi.fry.user.setting.WaterMarkActivity
import com.iqiyi.jiandan.R

class WaterMarkSwitchHandler(
    private val activity: WaterMarkActivity
) : Function1<Int, Unit> {
    override fun invoke(switchState: Int) {
        // Only 0 turns the watermark off. Any other value turns it on.
        if (switchState == 0) {
            activity.waterMarkEnabled = false
            activity.waterMarkSwitch.setImageResource(R.drawable.setup_turnoff)
        } else {
            activity.waterMarkEnabled = true
            activity.waterMarkSwitch.setImageResource(R.drawable.setup_turnon)
        }
    }
}
