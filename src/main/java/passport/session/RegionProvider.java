package passport.session;

import app.area.AreaConfig;

public class RegionProvider {
 /** The client's agent type in passport requests (454, as the passport code sends it elsewhere). */
 public String getAgentType() {
   return "454";
 }

 public String getRegion() {
   return AreaConfig.isTraditionalRegion() ? "tw" : "cn";
 }
}
