package f0.e.f.f.legacy;

/**
 * @Description: OLD MODULE API
 */
@Deprecated
public interface LegacyModule {
}
