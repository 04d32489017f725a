package passport.session;

import app.area.AreaConfig;

public class RegionProvider {
 public String getRegion() {
   return AreaConfig.isTraditionalRegion() ? "tw" : "cn";
 }
}
