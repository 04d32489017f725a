/*
 * Holds URL match rules keyed by host and tests a Uri against them. addRules parses each rule
 * string into a Rule, and merges rules that share a host. matches looks up the Uri's host, then
 * checks the path against that rule's exact path list and the scheme against its scheme code.
 * rules is a plain public HashMap with no locking, so rules should be built before matches is
 * called from other threads.
 */
package app.net.pool;

import android.net.Uri;

import app.net2.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * 快速判断一个 uri 是否符合某种匹配规则
 */
public class UriMatcher2 {


    /**
     * One rule per host; a Uri matches only if its host, its path (when paths is non-empty) and
     * its scheme all pass.
     */
    public static class Rule {
        // 0: 不限 scheme, 1: http, 2: https
        public int scheme = 0;
        public String host;
        /**
         * Paths are compared by exact string equality; an empty list means every path of the host
         * matches.
         */
        public LinkedList<String> paths = new LinkedList<>();
    }


    /**
     * Keyed by the host parsed from each rule string, so matches needs only one lookup.
     */
    public HashMap<String,Rule> rules = new HashMap<>();


    /**
     * 判断当前url是否符合匹配规则
     */
    public boolean matches(Uri uri) {

        // A null Uri never matches.
        if(uri == null) {
            return false;
        }

        // The host must equal the rule key exactly; a host with no rule is rejected before any
        // path or scheme check.
        Rule rule = rules.get(uri.getHost());
        if(rule == null)
            return false;

        LinkedList<String> paths = rule.paths;
        String path = uri.getPath();

        if(!paths.isEmpty()) { // 如果为空说明没有对路径定义, 只看 host 本身, 继续检查
            if(path == null || path.length() == 0 ||  !paths.contains(path)) { //即使有定义但不符合说明不匹配
                return false;
            }
        }

        // host 相同, 并且路径如果定义了也相等了, 再检查 scheme
        int ruleScheme = rule.scheme ;
        String scheme = uri.getScheme();

        // scheme 检测宽松一些,只要没有规定说明匹配, 若规定了则需要一致
        if(ruleScheme == 0
          || ("http".equals(scheme) && ruleScheme == 1)
          || ("https".equals(scheme) && ruleScheme == 2) )
        {
            return true;
        }
        return false;
    }




    /**
     * 生成匹配规则
     */
    @Deprecated
    public void addRules(HashSet<String> rules) {

        // A null or empty set adds nothing and leaves the existing rules unchanged.
        if(rules == null || rules.isEmpty())
            return;

        for(String rule : rules) {

            if(rule == null || rule.length() <= 0)
                continue;


            // 构造规则
            Uri uri = Uri.parse(rule);
            Rule matcher = new Rule();

            matcher.host = uri.getHost();

            String path = uri.getPath();
            // 去重
            if(path != null && path.length() != 0 && !matcher.paths.contains(path)) {
                // Each rule string yields at most one path.
                matcher.paths.add(path);
            }

            // When debug logging is off, an unsupported scheme such as "ftp" is not rejected:
            // scheme stays at its default 0, so the rule matches any scheme.
            String scheme = uri.getScheme();
            if(scheme != null && scheme.length() != 0) {
                if(scheme.equals("http")) {
                    matcher.scheme = 1;
                }
                else if(scheme.equals("https")) {
                    matcher.scheme = 2;
                }
                else if(Logger2.debug) {
                    // 调试模式下不支持的 scheme 直接抛出
                    throw new IllegalStateException("unsupported scheme " + scheme + " when construct matcher");
                }
            }
            else {
                matcher.scheme = 0;
            }


            // 尝试添加, 如果 host 已存在则合并规则
            Rule existed = this.rules.get(matcher.host);
            // The first rule for a host is stored as is, and later rules for that host are merged
            // into it.
            if(existed == null) {
                this.rules.put(matcher.host,matcher);
                continue;
            }

            // scheme 不一致时放宽为不限 scheme
            if(existed.scheme != matcher.scheme
               && existed.scheme != 0)
            {
                existed.scheme = 0;
            }


            // 多个path相同的path需要去重
            if(!matcher.paths.isEmpty()) {
                // If the stored rule had no paths, it takes the new rule's list, so it now matches
                // only those paths rather than every path.
                if(existed.paths.isEmpty()) {
                    existed.paths = matcher.paths;
                }
                else {
                    for(String item : matcher.paths) {
                        if(!existed.paths.contains(item)) {
                            existed.paths.add(item);
                        }
                    }
                }
            }
        }
    }
}
