package com.taobao.hsf.plugins.auth.rule;

import java.util.List;

/**
 * An application's auth rules as the rule JSON holds them, e.g.
 * {"protocol":"HSF","status":1,"enable":true,"authRule":[{"method":{"name":"sayHello"},"black":false,"appIds":["app-a"]}]}.
 * A rule is for all methods ("all":true), for one method, or for a path; black tells whether its
 * app ids are refused or the only ones let through.
 */
public class MseServiceAuth {

    /**
     * AuthFiltersTest shows that status 0, like enable false, lets every call through.
     */
    private int status;
    private boolean enable;
    private String protocol;
    /**
     * This is null when the JSON has no authRule.
     */
    private List<AuthRule> authRule;

    public int getStatus() {
        return status;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getProtocol() {
        return protocol;
    }

    public List<AuthRule> getAuthRule() {
        return authRule;
    }

    public static class AuthRule {
        /**
         * A Boolean, so a rule without "all" reads null rather than false.
         */
        private Boolean all;
        private Method method;
        private String path;
        /**
         * A missing "black" reads false, which makes the rule a white list.
         */
        private boolean black;
        private List<String> appIds;

        public Boolean getAll() {
            return all;
        }

        public Method getMethod() {
            return method;
        }

        public String getPath() {
            return path;
        }

        public boolean getBlack() {
            return black;
        }

        public List<String> getAppIds() {
            return appIds;
        }
    }

    /** A method a rule is for, by its name, as a request's method key names it. */
    public static class Method {
        private String name;

        /**
         * A null or empty name does not count as valid.
         */
        public boolean valid() {
            return name != null && name.length() > 0;
        }

        public String simpleName() {
            return name;
        }
    }
}
