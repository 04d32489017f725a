package f0.e.f.f.legacy;

/**
 * @Description: legacy api
 */
@Deprecated
public class LegacyModuleImpl implements LegacyModule {
}
