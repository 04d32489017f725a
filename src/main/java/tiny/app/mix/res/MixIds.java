package tiny.app.mix.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class MixIds {
    public static final int mix_id_root_container = com.iqiyi.jiandan.R.id.mix_id_root_container;

    private MixIds() {
    }
}
