package account.multi;

import java.util.List;

/**
 * Parsed multi-account reply: a success flag, a message, the shared phone and area code, and the
 * account list, which may be null.
 */
public class MultiAccountResult {
    public static class Account {
        public String name;
        public String token;
        public String phone;
        public String areaCode;
    }

    public List<Account> accounts;

    public String phone;
    public String areaCode;
    public String message;

    public boolean success = false;
}
