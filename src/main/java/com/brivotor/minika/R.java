package com.brivotor.minika;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arkaplan=0x7f020000;
        public static final int ic_action_search=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int minika_cocuk=0x7f020003;
        public static final int minika_cocuk_pressed=0x7f020004;
        public static final int minikacocuk_drawable=0x7f020005;
        public static final int minikago=0x7f020006;
        public static final int minikago_drawable=0x7f020007;
        public static final int minikago_pressed=0x7f020008;
    }
    public static final class id {
        public static final int button1=0x7f070000;
        public static final int button2=0x7f070001;
        public static final int videoView1=0x7f070002;
        public static final int videoView2=0x7f070003;
        public static final int menu_settings=0x7f070004;
    }
    public static final class layout {
        public static final int activity_minika=0x7f030000;
        public static final int homepage=0x7f030001;
        public static final int minikacocuk=0x7f030002;
        public static final int minikago=0x7f030003;
    }
    public static final class menu {
        public static final int activity_minika=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_minika=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
