package f0.e.f.f.k.api.serial;

import java.io.Serializable;

/**
 * @Description: They must be inherits from Serializable(包括内部类)
 */
public class ModuleData implements Serializable {
}
