/*
 * Builds the picker from the static DATA table, where each entry is a province name, a colon and a
 * comma-separated city list. The popup content is a horizontal LinearLayout holding two
 * equal-width lists. Tapping a province rebuilds the city list from that entry. Tapping a city
 * sends the result to the IEvent callback, with the popup as the source, and then dismisses the
 * popup. No state is shared beyond the final locals captured by the listeners.
 */
package cn.ml.base.widget.citypop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ml.base.utils.IEvent;

/** 省市选择弹窗：左边选省，右边选市，选中后回调 "省 市"（直辖市只回调市名）并关闭 */
public class MLCityPop extends PopupWindow {

    /** 省:市,市,... */
    private static final String[] DATA = {
            "北京:北京", "天津:天津", "上海:上海", "重庆:重庆",
            "河北:石家庄,唐山,秦皇岛,邯郸,邢台,保定,张家口,承德,沧州,廊坊,衡水",
            "山西:太原,大同,阳泉,长治,晋城,朔州,晋中,运城,忻州,临汾,吕梁",
            "内蒙古:呼和浩特,包头,乌海,赤峰,通辽,鄂尔多斯,呼伦贝尔,巴彦淖尔,乌兰察布,兴安盟,锡林郭勒盟,阿拉善盟",
            "辽宁:沈阳,大连,鞍山,抚顺,本溪,丹东,锦州,营口,阜新,辽阳,盘锦,铁岭,朝阳,葫芦岛",
            "吉林:长春,吉林,四平,辽源,通化,白山,松原,白城,延边",
            "黑龙江:哈尔滨,齐齐哈尔,鸡西,鹤岗,双鸭山,大庆,伊春,佳木斯,七台河,牡丹江,黑河,绥化,大兴安岭",
            "江苏:南京,无锡,徐州,常州,苏州,南通,连云港,淮安,盐城,扬州,镇江,泰州,宿迁",
            "浙江:杭州,宁波,温州,嘉兴,湖州,绍兴,金华,衢州,舟山,台州,丽水",
            "安徽:合肥,芜湖,蚌埠,淮南,马鞍山,淮北,铜陵,安庆,黄山,滁州,阜阳,宿州,六安,亳州,池州,宣城",
            "福建:福州,厦门,莆田,三明,泉州,漳州,南平,龙岩,宁德",
            "江西:南昌,景德镇,萍乡,九江,新余,鹰潭,赣州,吉安,宜春,抚州,上饶",
            "山东:济南,青岛,淄博,枣庄,东营,烟台,潍坊,济宁,泰安,威海,日照,临沂,德州,聊城,滨州,菏泽",
            "河南:郑州,开封,洛阳,平顶山,安阳,鹤壁,新乡,焦作,濮阳,许昌,漯河,三门峡,南阳,商丘,信阳,周口,驻马店,济源",
            "湖北:武汉,黄石,十堰,宜昌,襄阳,鄂州,荆门,孝感,荆州,黄冈,咸宁,随州,恩施,仙桃,潜江,天门,神农架",
            "湖南:长沙,株洲,湘潭,衡阳,邵阳,岳阳,常德,张家界,益阳,郴州,永州,怀化,娄底,湘西",
            "广东:广州,韶关,深圳,珠海,汕头,佛山,江门,湛江,茂名,肇庆,惠州,梅州,汕尾,河源,阳江,清远,东莞,中山,潮州,揭阳,云浮",
            "广西:南宁,柳州,桂林,梧州,北海,防城港,钦州,贵港,玉林,百色,贺州,河池,来宾,崇左",
            "海南:海口,三亚,三沙,儋州",
            "四川:成都,自贡,攀枝花,泸州,德阳,绵阳,广元,遂宁,内江,乐山,南充,眉山,宜宾,广安,达州,雅安,巴中,资阳,阿坝,甘孜,凉山",
            "贵州:贵阳,六盘水,遵义,安顺,毕节,铜仁,黔西南,黔东南,黔南",
            "云南:昆明,曲靖,玉溪,保山,昭通,丽江,普洱,临沧,楚雄,红河,文山,西双版纳,大理,德宏,怒江,迪庆",
            "西藏:拉萨,日喀则,昌都,林芝,山南,那曲,阿里",
            "陕西:西安,铜川,宝鸡,咸阳,渭南,延安,汉中,榆林,安康,商洛",
            "甘肃:兰州,嘉峪关,金昌,白银,天水,武威,张掖,平凉,酒泉,庆阳,定西,陇南,临夏,甘南",
            "青海:西宁,海东,海北,黄南,海南,果洛,玉树,海西",
            "宁夏:银川,石嘴山,吴忠,固原,中卫",
            "新疆:乌鲁木齐,克拉玛依,吐鲁番,哈密,昌吉,博尔塔拉,巴音郭楞,阿克苏,克孜勒苏,喀什,和田,伊犁,塔城,阿勒泰,石河子",
            "台湾:台北,新北,桃园,台中,台南,高雄,基隆,新竹,嘉义",
            "香港:香港", "澳门:澳门"};

    public MLCityPop(final Context context, final IEvent<String> event) {
        // The height is 360 dp converted to pixels, for example 1080 px at density 3.0. The width
        // follows the parent.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (360 * context.getResources().getDisplayMetrics().density));
        // This is the LinearLayout created in the super call, and its default horizontal
        // orientation places the two lists side by side.
        LinearLayout root = (LinearLayout) getContentView();
        final String[] provinces = new String[DATA.length];
        // provinces[i] comes from DATA[i], so the click position p indexes both arrays.
        for (int i = 0; i < DATA.length; i++) provinces[i] = DATA[i].split(":")[0];
        ListView provinceList = new ListView(context);
        final ListView cityList = new ListView(context);
        provinceList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, provinces));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int p, long id) {
                // Cities are split anew on every province tap. A fresh adapter and listener
                // replace the previous ones, so the captured cities and p always match the list on
                // screen.
                final String[] cities = DATA[p].split(":")[1].split(",");
                cityList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cities));
                cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int c, long id) {
                        String city = cities[c];
                        // A single city equal to its province, as in 北京:北京, yields only the city.
                        // Any other pick yields province, a space, then the city, for example 河北
                        // 石家庄.
                        event.onEvent(MLCityPop.this, cities.length == 1 && city.equals(provinces[p]) ? city : provinces[p] + " " + city);
                        // The popup closes after every city pick, and a province tap alone never
                        // fires the callback.
                        dismiss();
                    }
                });
            }
        });
        // Width 0 with weight 1 on both lists splits the width evenly.
        root.addView(provinceList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(cityList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // A non-null background, together with the focusable and outside-touchable flags, lets a
        // touch outside or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
