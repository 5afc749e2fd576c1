package com.aldevia.trailcamgo.shell;

import com.aldevia.trailcamgo.Phone;

/** The way into this group's tests: the app started, the privacy agreement accepted, the "Me" tab open. */
final class Me {
    private Me() {
    }

    static Phone open(Phone phone) throws Exception {
        phone.launch();
        phone.tap("@btn_dlg_privacy_agreement_agree");
        phone.settle(300);
        phone.press("Me");
        return phone;
    }
}
