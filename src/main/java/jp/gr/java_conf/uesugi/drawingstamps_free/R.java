package jp.gr.java_conf.uesugi.drawingstamps_free;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin=0x7f010000;
        public static final int activity_vertical_margin=0x7f010001;
    }
    public static final class drawable {
        private drawable() {}

        public static final int color=0x7f020000;
        public static final int dustbox=0x7f020001;
        public static final int endapp=0x7f020002;
        public static final int eraser=0x7f020003;
        public static final int eraser2=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int line=0x7f020006;
        public static final int line2=0x7f020007;
        public static final int menu=0x7f020008;
        public static final int savepict=0x7f020009;
        public static final int stamp=0x7f02000a;
        public static final int stamp001=0x7f02000b;
        public static final int stamp002=0x7f02000c;
        public static final int stamp003=0x7f02000d;
        public static final int stamp004=0x7f02000e;
        public static final int stamp005=0x7f02000f;
        public static final int stamp006=0x7f020010;
        public static final int stamp007=0x7f020011;
        public static final int stamp008=0x7f020012;
        public static final int stamp009=0x7f020013;
        public static final int stamp010=0x7f020014;
        public static final int stamp011=0x7f020015;
        public static final int stamp012=0x7f020016;
        public static final int stamp013=0x7f020017;
        public static final int stamp014=0x7f020018;
        public static final int stamp015=0x7f020019;
        public static final int stamp016=0x7f02001a;
        public static final int stamp017=0x7f02001b;
        public static final int stamp018=0x7f02001c;
        public static final int stamp019=0x7f02001d;
        public static final int stamp020=0x7f02001e;
        public static final int stamp021=0x7f02001f;
        public static final int stamp022=0x7f020020;
        public static final int stamp023=0x7f020021;
        public static final int stamp024=0x7f020022;
        public static final int stamp025=0x7f020023;
        public static final int stamp026=0x7f020024;
        public static final int stamp027=0x7f020025;
        public static final int stamp028=0x7f020026;
        public static final int stamp029=0x7f020027;
        public static final int stamp030=0x7f020028;
        public static final int stamp031=0x7f020029;
        public static final int stamp032=0x7f02002a;
        public static final int stamp033=0x7f02002b;
        public static final int stamp034=0x7f02002c;
        public static final int stamp035=0x7f02002d;
        public static final int stamp036=0x7f02002e;
        public static final int stamp037=0x7f02002f;
        public static final int stamp038=0x7f020030;
        public static final int stamp039=0x7f020031;
        public static final int stamp040=0x7f020032;
        public static final int stamp041=0x7f020033;
        public static final int stamp042=0x7f020034;
        public static final int stamp043=0x7f020035;
        public static final int stamp044=0x7f020036;
        public static final int stamp045=0x7f020037;
        public static final int stamp046=0x7f020038;
        public static final int stamp047=0x7f020039;
        public static final int stamp048=0x7f02003a;
        public static final int stamp049=0x7f02003b;
        public static final int stamp050=0x7f02003c;
        public static final int stamp051=0x7f02003d;
        public static final int stamp052=0x7f02003e;
        public static final int stamp053=0x7f02003f;
        public static final int stamp054=0x7f020040;
        public static final int stamp055=0x7f020041;
        public static final int stamp056=0x7f020042;
        public static final int stamp057=0x7f020043;
        public static final int stamp058=0x7f020044;
        public static final int stamp059=0x7f020045;
        public static final int stamp060=0x7f020046;
        public static final int stamp061=0x7f020047;
        public static final int stamp062=0x7f020048;
        public static final int stamp063=0x7f020049;
        public static final int stamp064=0x7f02004a;
        public static final int stamp065=0x7f02004b;
        public static final int stamp066=0x7f02004c;
        public static final int stamp067=0x7f02004d;
        public static final int stamp068=0x7f02004e;
        public static final int stamp069=0x7f02004f;
        public static final int stamp070=0x7f020050;
        public static final int stamp071=0x7f020051;
        public static final int stamp072=0x7f020052;
        public static final int stamp073=0x7f020053;
        public static final int stamp074=0x7f020054;
        public static final int stamp075=0x7f020055;
        public static final int stamp076=0x7f020056;
        public static final int stamp077=0x7f020057;
        public static final int stamp078=0x7f020058;
        public static final int stamp079=0x7f020059;
        public static final int stamp080=0x7f02005a;
        public static final int stamp081=0x7f02005b;
        public static final int stamp082=0x7f02005c;
        public static final int stamp083=0x7f02005d;
        public static final int stamp084=0x7f02005e;
        public static final int stamp2=0x7f02005f;
        public static final int stroke1=0x7f020060;
        public static final int stroke2=0x7f020061;
        public static final int stroke3=0x7f020062;
        public static final int wait=0x7f020063;
    }
    public static final class id {
        private id() {}

        public static final int RelativeLayout01=0x7f030000;
        public static final int action_settings=0x7f030001;
        public static final int btnBack=0x7f030002;
        public static final int btnBuy=0x7f030003;
        public static final int btnColor=0x7f030004;
        public static final int btnEraser=0x7f030005;
        public static final int btnLiner=0x7f030006;
        public static final int btnMenu=0x7f030007;
        public static final int btnStamp=0x7f030008;
        public static final int btnStroke=0x7f030009;
        public static final int iconGridView=0x7f03000a;
        public static final int item1=0x7f03000b;
        public static final int item2=0x7f03000c;
        public static final int item3=0x7f03000d;
        public static final int item4=0x7f03000e;
        public static final int item5=0x7f03000f;
        public static final int item_image=0x7f030010;
        public static final int menuLL=0x7f030011;
        public static final int screen_main=0x7f030012;
        public static final int screen_wait=0x7f030013;
        public static final int ss=0x7f030014;
        public static final int textView1=0x7f030015;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_billing=0x7f040000;
        public static final int activity_main=0x7f040001;
        public static final int grid_dialog=0x7f040002;
        public static final int grid_item=0x7f040003;
    }
    public static final class menu {
        private menu() {}

        public static final int main=0x7f050000;
        public static final int option_menu=0x7f050001;
    }
    public static final class raw {
        private raw() {}

        public static final int sound=0x7f060000;
    }
    public static final class string {
        private string() {}

        public static final int action_settings=0x7f070000;
        public static final int app_name=0x7f070001;
        public static final int bili_menu=0x7f070002;
        public static final int bili_text1=0x7f070003;
        public static final int bili_text2=0x7f070004;
        public static final int bili_text3=0x7f070005;
        public static final int bili_text4=0x7f070006;
        public static final int default_web_client_id=0x7f070007;
        public static final int firebase_database_url=0x7f070008;
        public static final int gcm_defaultSenderId=0x7f070009;
        public static final int google_api_key=0x7f07000a;
        public static final int google_app_id=0x7f07000b;
        public static final int google_crash_reporting_api_key=0x7f07000c;
        public static final int google_storage_bucket=0x7f07000d;
        public static final int item1=0x7f07000e;
        public static final int item2=0x7f07000f;
        public static final int item3=0x7f070010;
        public static final int item5=0x7f070011;
        public static final int license_err=0x7f070012;
        public static final int loadErr=0x7f070013;
        public static final int project_id=0x7f070014;
        public static final int saveErr=0x7f070015;
        public static final int sdErr=0x7f070016;
        public static final int stroke1=0x7f070017;
        public static final int stroke2=0x7f070018;
        public static final int stroke3=0x7f070019;
        public static final int strokeSelect=0x7f07001a;
    }
    public static final class style {
        private style() {}

        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
