/*
 * Each of the five tab subclasses is a singleton whose createVO builds a new MenuTabVO on every
 * call. Four tabs pass the defaults mask 16, which forces withTag to false, while MessageTab uses
 * the plain constructor with withTag true.
 */
package app.home.tabs;

import com.iqiyi.jiandan.R;

import app.feed.action.FeedCompositeFragment;
import app.creation.CreationFragment;
import app.home.editor.IntellectCreationFragment;
import app.message.notify.NotifyMessageFragment;
import app.feed.action2.UserInfoFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Menu tabs; each one creates the MenuTabVO describing its icon, title, animation and fragment.
 */
public abstract class MenuTab {

    public MenuTab() {}

    /**
     * Every subclass calls this with null; it does the same as the no-argument constructor.
     */
    public MenuTab(DefaultConstructorMarker marker) {}

    public abstract MenuTabVO createVO();

    /**
     * "视频" tab
     */
    public static final class SquareTab extends MenuTab {

        public static final SquareTab INSTANCE = new SquareTab();

        public SquareTab() {
            super(null);
        }

        @Override
        public MenuTabVO createVO() {
            // Mask 16 is 0x10, so (16 & 0x10) != 0 and withTag ends up false whatever the fifth
            // argument says.
            return new MenuTabVO(

                R.drawable.ic_home_square,
                "视频",
                "lottie/home_square.json",
                FeedCompositeFragment.class,
                false,
                16);
        }
    }

    public static final class AiClipTab extends MenuTab {

        public static final AiClipTab INSTANCE = new AiClipTab();

        public AiClipTab() {
            super(null);
        }

        @Override
        public MenuTabVO createVO() {
            // Same mask as the square tab, so withTag is false.
            return new MenuTabVO(

                R.drawable.ic_home_aiclip,
                "智能剪辑",
                "lottie/home_clip.json",
                IntellectCreationFragment.class,
                false,
                16);
        }
    }

    public static final class CreateTab extends MenuTab {

        public static final CreateTab INSTANCE = new CreateTab();

        public CreateTab() {
            super(null);
        }

        @Override
        public MenuTabVO createVO() {
            // Opens CreationFragment; withTag is false through the same mask of 16.
            return new MenuTabVO(

                R.drawable.ic_home_creation,
                "创作",
                "lottie/home_creation.json",
                CreationFragment.class,
                false,
                16);
        }
    }

    /**
     * message fragment
     */
    public static final class MessageTab extends MenuTab {

        public static final MessageTab INSTANCE = new MessageTab();

        public MessageTab() {
            super(null);
        }

        @Override
        public MenuTabVO createVO() {
            // Calls the five-argument constructor directly, so withTag stays true; this is the
            // only tab with it set.
            return new MenuTabVO(

                R.drawable.ic_home_message,
                "消息",
                "lottie/home_message.json",
                NotifyMessageFragment.class,
                true);
        }
    }

    /**
     * "我"个人信息的tab
     */
    public static final class MyTab extends MenuTab {

        public static final MyTab INSTANCE = new MyTab();

        public MyTab() {
            super(null);
        }

        @Override
        public MenuTabVO createVO() {
            // Changing the fifth argument alone would not turn withTag on here; the mask of 16
            // overrides it, so the mask must be dropped or bit 0x10 cleared, as in MessageTab.
            return new MenuTabVO(

                R.drawable.ic_home_my,
                "我的",
                "lottie/home_my.json",
                UserInfoFragment.class,
                false,
                16);
        }
    }
}
