// Stand-in for the User Messaging Platform ConsentRequestParameters.
package e.c.a.e;

public class d_2 {
    /** null unless debug settings were given */
    final e.c.a.e.a debugSettings;

    private d_2(e.c.a.e.a debugSettings) {
        this.debugSettings = debugSettings;
    }

    /** ConsentRequestParameters.Builder */
    public static class a {
        private e.c.a.e.a debugSettings;

        /** setTagForUnderAgeOfConsent: the stand-in does not use it */
        public a c(boolean underAgeOfConsent) {
            return this;
        }

        /** setConsentDebugSettings */
        public a b(e.c.a.e.a debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2(debugSettings);
        }
    }
}
