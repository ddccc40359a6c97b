package com.nortanex.appupdate;

public final class R {

    private R() {

    }

    public static final class attr {

        private attr() {

        }

        public static final int numberProgressBarStyle = 0x7f040352;
        public static final int progress_current = 0x7f040396;
        public static final int progress_max = 0x7f040397;
        public static final int progress_reached_bar_height = 0x7f040398;
        public static final int progress_reached_color = 0x7f040399;
        public static final int progress_text_color = 0x7f04039a;
        public static final int progress_text_offset = 0x7f04039b;
        public static final int progress_text_size = 0x7f04039c;
        public static final int progress_text_visibility = 0x7f04039d;
        public static final int progress_unreached_bar_height = 0x7f04039e;
        public static final int progress_unreached_color = 0x7f04039f;

    }

    public static final class color {

        private color() {

        }

        public static final int tio_text_color_cancel = 0x7f06026a;
    }

    public static final class drawable {

        private drawable() {

        }

        public static final int tio_app_update_aircraft = 0x7f0803b2;
        public static final int tio_app_update_bg = 0x7f0803b3;
        public static final int tio_sel_btn_cancel = 0x7f0803b7;
        public static final int tio_sel_btn_confirm = 0x7f0803b8;

    }

    public static final class id {

        private id() {

        }

        public static final int btnManualUpdate = 0x7f0a00a5;
        public static final int btnUpdateLater = 0x7f0a00a8;
        public static final int btnUpdateNow = 0x7f0a00a9;
        public static final int invisible = 0x7f0a032f;
        public static final int iv_aircraft = 0x7f0a0349;
        public static final int iv_bg = 0x7f0a0351;
        public static final int nbpProgress = 0x7f0a04b7;
        public static final int tvContent = 0x7f0a06c5;
        public static final int tvTitle = 0x7f0a06d0;
        public static final int visible = 0x7f0a07e3;

    }

    public static final class layout {

        private layout() {

        }

        public static final int dialog_update = 0x7f0d00fa;
        public static final int tio_dialog_update = 0x7f0d0221;
        public static final int tio_dialog_update2 = 0x7f0d0222;
    }

    public static final class string {

        private string() {

        }

        public static final int down_browser = 0x7f1202ef;
        public static final int down_cancel = 0x7f1202f0;
        public static final int empty = 0x7f1202f8;
        public static final int test_update_content = 0x7f1205c0;
        public static final int test_update_title = 0x7f1205c1;
        public static final int update_exit = 0x7f1206a2;
        public static final int update_later = 0x7f1206a3;
        public static final int update_manual = 0x7f1206a4;
        public static final int update_permission = 0x7f1206a5;
        public static final int update_retry = 0x7f1206a6;
        public static final int update_text = 0x7f1206a7;

    }

    public static final class style {

        private style() {

        }

        public static final int BaseDialogFragment = 0x7f1300ee;
        public static final int NumberProgressBar_Default = 0x7f130146;
    }

    public static final class styleable {

        private styleable() {

        }

        public static final int[] NumberProgressBar = new int[]{
                0x7f040396,
                0x7f040397,
                0x7f040398,
                0x7f040399,
                0x7f04039a,
                0x7f04039b,
                0x7f04039c,
                0x7f04039d,
                0x7f04039e,
                0x7f04039f};
        public static final int NumberProgressBar_progress_current = 0x00000000;
        public static final int NumberProgressBar_progress_max = 0x00000001;
        public static final int NumberProgressBar_progress_reached_bar_height = 0x00000002;
        public static final int NumberProgressBar_progress_reached_color = 0x00000003;
        public static final int NumberProgressBar_progress_text_color = 0x00000004;
        public static final int NumberProgressBar_progress_text_offset = 0x00000005;
        public static final int NumberProgressBar_progress_text_size = 0x00000006;
        public static final int NumberProgressBar_progress_text_visibility = 0x00000007;
        public static final int NumberProgressBar_progress_unreached_bar_height = 0x00000008;
        public static final int NumberProgressBar_progress_unreached_color = 0x00000009;
        public static final int[] Themes = new int[]{
                0x7f040352};
        public static final int Themes_numberProgressBarStyle = 0x00000000;
    }

    public static final class xml {

        private xml() {

        }

        public static final int update_file_path = 0x7f15000b;

    }

}
