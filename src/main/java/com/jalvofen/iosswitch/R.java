package com.jalvofen.iosswitch;

public final class R {
    private R() {}

    public static final class attr {
        public static final int outerStrokeWidth = 2130969446;
        public static final int shadowSpace = 2130969619;
        public static final int tintColor = 2130969799;
        private attr() {}
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231030;
        public static final int shadow = 2131231465;
        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131820788;
        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886091;
        public static final int AppTheme = 2131886093;
        private style() {}
    }

    public static final class styleable {
        public static final int[] ShSwitchView = {2130969446, 2130969619, 2130969799};
        public static final int ShSwitchView_outerStrokeWidth = 0;
        public static final int ShSwitchView_shadowSpace = 1;
        public static final int ShSwitchView_tintColor = 2;
        private styleable() {}
    }
}
