/*
 * Stand-in for the premium-helper library's settings configuration (the library is not served):
 * it carries the two support e-mails to the settings screen. The app passes null for every other
 * option and one boolean of no use here, so they are not kept.
 */
package settings;

import android.os.Bundle;

public final class SettingsConfig {
    public static final String KEY_SUPPORT_EMAIL = "support_email";
    public static final String KEY_SUPPORT_EMAIL_VIP = "support_email_vip";

    public final String supportEmail;
    public final String supportEmailVip;

    public SettingsConfig(String supportEmail, String supportEmailVip,
                          Object option3, Object option4, Object option5, Object option6, Object option7, Object option8,
                          Object option9, Object option10, Object option11, Object option12, Object option13, Object option14,
                          Object option15, Object option16, Object option17, Object option18, Object option19, Object option20,
                          Object option21, Object option22, Object option23, Object option24, Object option25, Object option26,
                          Object option27, Object option28,
                          boolean flag, Object option30) {
        this.supportEmail = supportEmail;
        this.supportEmailVip = supportEmailVip;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SUPPORT_EMAIL, supportEmail);
        bundle.putString(KEY_SUPPORT_EMAIL_VIP, supportEmailVip);
        return bundle;
    }
}
