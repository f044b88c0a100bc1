package com.draradex.waveprogresslib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int mlv_borderColor = 2130969347;
        public static final int mlv_borderWidth = 2130969348;
        public static final int mlv_progressValue = 2130969349;
        public static final int mlv_shapeType = 2130969350;
        public static final int mlv_titleBottom = 2130969351;
        public static final int mlv_titleBottomColor = 2130969352;
        public static final int mlv_titleBottomSize = 2130969353;
        public static final int mlv_titleCenter = 2130969354;
        public static final int mlv_titleCenterColor = 2130969355;
        public static final int mlv_titleCenterSize = 2130969356;
        public static final int mlv_titleTop = 2130969357;
        public static final int mlv_titleTopColor = 2130969358;
        public static final int mlv_titleTopSize = 2130969359;
        public static final int mlv_waveAmplitude = 2130969360;
        public static final int mlv_waveColor = 2130969361;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231030;

        private drawable() {
        }
    }

    public static final class id {
        public static final int circle = 2131361981;
        public static final int square = 2131362623;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820788;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886091;
        public static final int AppTheme = 2131886093;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] WaveLoadingView = new int[]{2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361};
        public static final int WaveLoadingView_mlv_borderColor = 0;
        public static final int WaveLoadingView_mlv_borderWidth = 1;
        public static final int WaveLoadingView_mlv_progressValue = 2;
        public static final int WaveLoadingView_mlv_shapeType = 3;
        public static final int WaveLoadingView_mlv_titleBottom = 4;
        public static final int WaveLoadingView_mlv_titleBottomColor = 5;
        public static final int WaveLoadingView_mlv_titleBottomSize = 6;
        public static final int WaveLoadingView_mlv_titleCenter = 7;
        public static final int WaveLoadingView_mlv_titleCenterColor = 8;
        public static final int WaveLoadingView_mlv_titleCenterSize = 9;
        public static final int WaveLoadingView_mlv_titleTop = 10;
        public static final int WaveLoadingView_mlv_titleTopColor = 11;
        public static final int WaveLoadingView_mlv_titleTopSize = 12;
        public static final int WaveLoadingView_mlv_waveAmplitude = 13;
        public static final int WaveLoadingView_mlv_waveColor = 14;

        private styleable() {
        }
    }
}
