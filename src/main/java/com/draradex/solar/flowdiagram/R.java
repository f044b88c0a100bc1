package com.draradex.solar.flowdiagram;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int limit_maxHeight = 2130969271;
        public static final int limit_maxWidth = 2130969272;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099730;
        public static final int flow_diagram_mask_bg = 2131099874;
        public static final int purple_200 = 2131100183;
        public static final int purple_500 = 2131100184;
        public static final int purple_700 = 2131100185;
        public static final int teal_200 = 2131100267;
        public static final int teal_700 = 2131100268;
        public static final int white = 2131100355;

        private color() {
        }
    }

    public static final class dimen {
        public static final int flow_diagram_legend_mask_arrow_margin = 2131165432;
        public static final int flow_diagram_legend_mask_arrow_size = 2131165433;
        public static final int flow_diagram_legend_mask_item_height = 2131165434;
        public static final int flow_diagram_legend_mask_text_size = 2131165435;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int flow_diagram_bg_mask = 2131231011;
        public static final int flow_diagram_ic_close = 2131231012;
        public static final int flow_diagram_ic_triangle = 2131231013;
        public static final int ic_launcher_background = 2131231031;
        public static final int ic_launcher_foreground = 2131231032;

        private drawable() {
        }
    }

    public static final class id {
        public static final int flow_diagram = 2131362144;
        public static final int flow_diagram_arrow_bottom = 2131362145;
        public static final int flow_diagram_arrow_left = 2131362146;
        public static final int flow_diagram_arrow_right = 2131362147;
        public static final int flow_diagram_arrow_top = 2131362148;
        public static final int flow_diagram_legend_mask = 2131362149;
        public static final int flow_diagram_ll_horizontal_group = 2131362150;
        public static final int iv_fd_close = 2131362257;
        public static final int rv_data = 2131362570;
        public static final int tv_item_detail = 2131362828;

        private id() {
        }
    }

    public static final class layout {
        public static final int flow_diagram_item_legend_mask = 2131558498;
        public static final int flow_diagram_layout_group = 2131558499;
        public static final int flow_diagram_layout_legend_mask = 2131558500;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820788;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_FlowDiagram = 2131886661;

        private style() {
        }
    }

    public static final class styleable {
        public static final int MaxLimitRecyclerView_limit_maxHeight = 0;
        public static final int MaxLimitRecyclerView_limit_maxWidth = 1;
        public static final int[] MaxLimitRecyclerView = {2130969271, 2130969272};

        private styleable() {
        }
    }
}
