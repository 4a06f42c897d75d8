/*
 * Turns one row of an Android database Cursor into a typed bean, using a map from column name to
 * column index that the caller supplies. createBean chooses the bean by exact class and either
 * returns it unfilled or hands it to a matching create method. createBean3 instead finds the
 * create method by reflection from the object's simple class name and caches it in a map shared by
 * every caller. Each create method copies only the columns that appear in the index map, in a
 * fixed order, inside one try block, and returns the object it was given.
 */
package com.velnenix.bean;

import android.database.Cursor;

import com.velnenix.bean.financial.BankInfo;
import com.velnenix.bean.financial.BuyLog;
import com.velnenix.bean.financial.Earns;
import com.velnenix.bean.financial.EarnsItem;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.bean.financial.PayLog;
import com.velnenix.bean.financial.SaleCars;
import com.velnenix.bean.financial.SaleFang;
import com.velnenix.bean.financial.SaleInfo;
import com.velnenix.bean.financial.SaleYs;
import com.velnenix.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanFactory {

    /**
     * Shared cache from a class's simple name to its public create method, filled lazily by
     * getBeanFactoryMethod. The concurrent map lets several threads read and add entries at once.
     * Because the key is the simple name and not the full name, two bean classes with the same
     * simple name in different packages would share one entry.
     */
    private static Map<String, Method> mcache = new ConcurrentHashMap<>();

    /**
     * Looks up create<SimpleName>(clazz, Cursor, HashMap) on this class; for PayLog it searches
     * for createPayLog(PayLog, Cursor, HashMap). A cache hit skips reflection entirely. On a miss
     * a successful lookup is stored before it is returned. A failed lookup is logged, nothing is
     * stored and null comes back, so every later call for that class runs reflection again and
     * fails again.
     */
    public static Method getBeanFactoryMethod(Class<?> clazz) {
        String mname = clazz.getSimpleName();
        // Two threads can both miss here and both resolve the method; each stores the same Method,
        // so the cache stays consistent.
        if (mcache.containsKey(mname)) {
            return mcache.get(mname);
        } else {
            Method m = null;
            try {
                // Class.getMethod finds public methods only and needs the parameter types to match
                // exactly. A create method must therefore be public and declared with the bean's
                // own class, Cursor and HashMap, not Map or a supertype, or the lookup throws
                // NoSuchMethodException.
                m = BeanFactory.class.getMethod("create" + mname, clazz, Cursor.class, HashMap.class);
                mcache.put(mname, m);
            } catch (Exception e) {
                // The failure is logged and swallowed, so the caller sees only a null result and
                // gets no exception.
                LogUtil.e(BeanFactory.class, e);
            }
            // Reads the result back from the cache instead of returning m, which gives the same
            // method on success and null when the lookup threw, because nothing was put.
            return mcache.get(mname);
        }
    }

    /**
     * Builds a bean of class cs by testing exact class equality from top to bottom, and the first
     * match wins. A subclass of a listed type matches no branch and yields null, as does any class
     * that is not listed. The unchecked cast to E holds because each branch constructs exactly the
     * class it compared against.
     */
    @SuppressWarnings({"unchecked"})
    public static <E> E createBean(Cursor row, Class<E> cs, HashMap<String, Integer> tti)
    {
        // From this branch down to AssociatedBuilding the bean is returned with its default field
        // values, and row and tti are not read. To fill one of these types from a row, pass an
        // instance to createBean3 or call its public create method directly.
        if(cs.equals(BannerInfo.class)) {//公司广告
            return (E) new BannerInfo();
        }
        if(cs.equals(NewHot.class)) {//公司楼盘
            return (E) new NewHot();
        }
        if(cs.equals(News.class)) {//公司动态
            return (E) new News();
        }
        if(cs.equals(SaleChamp.class)) {//最佳销售
            return (E) new SaleChamp();
        }
        if(cs.equals(Activitys.class)){//活动
            return  (E) new Activitys();
        }
        if(cs.equals(ActivitysDetail.class)){//活动详情
            return (E) new ActivitysDetail();
        }
        if(cs.equals(BuilDetails.class)) {//楼盘详情
            return (E) new BuilDetails();
        }
        if(cs.equals(ActivitysApply.class)) {//活动报名
            return (E) new ActivitysApply();
        }
        if(cs.equals(CityInfo.class)){//城市信息
            return  (E) new CityInfo();
        }
        if(cs.equals(NewHroom.class)) {//楼盘户型
            return (E) new NewHroom();
        }
        if(cs.equals(NewHcomm.class)){//楼盘评论
            return (E) new NewHcomm();
        }
        if(cs.equals(CrmInfo.class)){//客戶信息
            return (E) new CrmInfo();
        }
        if(cs.equals(AssociatedBuilding.class)) {//关联楼盘
            return (E) new AssociatedBuilding();
        }
        if(cs.equals(NewhPics.class)){//楼盘图集
            // From this branch on, a new bean is populated from row through its create method,
            // which returns the same instance it receives, so the cast result is that filled bean.
            return  (E) createNewhPics(new NewhPics(),row,tti);
        }
        if(cs.equals(CrmWant.class)){//客戶意向信息
            return  (E) createCrmWant(new CrmWant(),row,tti);
        }
        if(cs.equals(CrmPot.class)){//客户带看信息
            return  (E) createCrmPot(new CrmPot(),row,tti);
        }
        if(cs.equals(com.velnenix.bean.financial.FinancialListInfo.class)){//理财信息
            return  (E) createFinancialListInfo(new com.velnenix.bean.financial.FinancialListInfo(),row,tti);
        }
        if(cs.equals(com.velnenix.bean.financial.FinancialListInfo.class)){//理财信息
            return  (E) createFinancialListInfo(new com.velnenix.bean.financial.FinancialListInfo(),row,tti);
        }
        if(cs.equals(SaleInfo.class)){//理财销售信息
            return  (E) createSaleInfo(new SaleInfo(),row,tti);
        }
        if(cs.equals(FinancialImgsInfo.class)){//理财图片信息
            return  (E) createFinancialImgsInfo(new FinancialImgsInfo(),row,tti);
        }
        if(cs.equals(SaleFang.class)){//理财房贷
            return (E)  createSaleFang(new SaleFang(),row,tti);
        }
        if(cs.equals(SaleCars.class)){//理财车贷
            return (E)  createSaleCars(new SaleCars(),row,tti);
        }
        if(cs.equals(SaleYs.class)){//理财应收票据
            return (E)  createSaleYs(new SaleYs(),row,tti);
        }
        if(cs.equals(BankInfo.class)){//理财银行信息
            return (E)  createBankInfo(new BankInfo(),row,tti);
        }
        if(cs.equals(MyBankInfo.class)){//理财银行信息
            return (E)  createMyBankInfo(new MyBankInfo(),row,tti);
        }
        if(cs.equals(PayLog.class)) {//理财提现
            return (E) createPayLog(new PayLog(),row,tti);
        }
        if(cs.equals(SignInfo.class)) {//签到
            return (E) createSignInfo(new SignInfo(),row,tti);
        }
        if(cs.equals(BuyLog.class)) {//理财购买
            return (E) createBuyLog(new BuyLog(),row,tti);
        }
        if(cs.equals(Earns.class)) {//理财收益
            return (E) createEarns(new Earns(),row,tti);
        }
        if(cs.equals(SignDat.class)) {//理财签到数据
            return (E) createSignDat(new SignDat(),row,tti);
        }
        if(cs.equals(EarnsItem.class)) {//理财收益每天记录
            return (E) createEarnsItem(new EarnsItem(),row,tti);
        }

        if(cs.equals(RateInfo.class)) {//职称倍率
            return (E) createRateInfo(new RateInfo(),row,tti);
        }
        if(cs.equals(RankInfo.class)) {//排行信息
            return (E) createRankInfo(new RankInfo(),row,tti);
        }
        if(cs.equals(VipInfo.class)) {//VIP列表
            return (E) createVipInfo(new VipInfo(),row,tti);
        }
        if(cs.equals(VipTerm.class)) {//VIP期限
            return (E) createVipTerm(new VipTerm(),row,tti);
        }
        if(cs.equals(VipProgress.class)) {//VIP进度
            return (E) createVipProgress(new VipProgress(),row,tti);
        }
        if(cs.equals(VipCredit.class)) {//VIP权利
            return (E) createVipCredit(new VipCredit(),row,tti);
        }
        if(cs.equals(Commission.class)) {//佣金包
            return (E) createCommission(new Commission(),row,tti);
        }
        if(cs.equals(TicketInfo.class)) {//飞行券
            return (E) createTicketInfo(new TicketInfo(),row,tti);
        }
        // No branch matched, so the caller gets null and must check for it before using the
        // result.
        return null;
    }

    /**
     * Fills a TicketInfo, reading sid, uid and the gtime, utime and time stamps as long, money as
     * double and state as int. Because it is private, createBean is the only path to it.
     * getBeanFactoryMethod cannot resolve it, since getMethod sees public methods only.
     */
    private  static TicketInfo createTicketInfo(TicketInfo obj, Cursor row, HashMap<String, Integer> tti){
        try{
            // A key missing from tti skips that field and leaves its default. A present key maps
            // to the column index that is passed to the Cursor getter. If tti itself is null, the
            // first get throws, the catch swallows it, and the object comes back untouched.
            if(tti.get("sid")!=null){ obj.setSid(row.getLong(tti.get("sid"))); }
            if(tti.get("uid")!=null){ obj.setUid(row.getLong(tti.get("uid")));; }
            if(tti.get("money")!=null) {obj.setMoney(row.getDouble(tti.get("money"))); }
            if(tti.get("gtime")!=null) {obj.setgTime(row.getLong(tti.get("gtime"))); }
            if(tti.get("utime")!=null) {obj.setuTime(row.getLong(tti.get("utime"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
        }catch ( Exception ignored ){}
        return  obj;
    }

    /**
     * Fills a RateInfo with rid, tid and state as int, name as string, rate as double and time as
     * long. It is private, so only createBean reaches it. A by-name lookup through
     * getBeanFactoryMethod finds nothing for RateInfo.
     */
    private  static RateInfo createRateInfo(RateInfo obj, Cursor row, HashMap<String, Integer> tti){
        try{
            if(tti.get("rid")!=null) {obj.setRid(row.getInt(tti.get("rid"))); }
            if(tti.get("tid")!=null) { obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("name")!=null) { obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("rate")!=null) { obj.setRate(row.getDouble(tti.get("rate"))); }
            if(tti.get("state")!=null) { obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null) { obj.setTime(row.getLong(tti.get("time"))); }

        }catch ( Exception ignored ){}
        return  obj;
    }

    /**
     * Fills a SignInfo with sid, uid and time as long and num and tday as int. Like the creators
     * above it is private, and createBean is what calls it.
     */
    private  static  SignInfo createSignInfo(SignInfo obj, Cursor row, HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null) {obj.setSid(row.getLong(tti.get("sid"))); }
            if(tti.get("uid")!=null) {obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("num")!=null) {obj.setNum(row.getInt(tti.get("num"))); }
            if(tti.get("tday")!=null) {obj.setTday(row.getInt(tti.get("tday"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception ignored){}
        return  obj;
    }

    /**
     * Fills a SignDat in the order uid, total, month, count, credit, gather, tday, time. Every
     * field except uid and time is read as int. The ifs have no braces, so each one guards only
     * its own assignment.
     */
    private static SignDat createSignDat(SignDat obj, Cursor row, HashMap<String, Integer> tti) {
        try{
            if(tti.get("uid")!=null)obj.setUid(row.getLong(tti.get("uid")));
            if(tti.get("total")!=null)obj.setTotal(row.getInt(tti.get("total")));
            if(tti.get("month")!=null)obj.setMonth(row.getInt(tti.get("month")));
            if(tti.get("count")!=null)obj.setCount(row.getInt(tti.get("count")));
            if(tti.get("credit")!=null)obj.setCredit(row.getInt(tti.get("credit")));
            if(tti.get("gather")!=null)obj.setGather(row.getInt(tti.get("gather")));
            if(tti.get("tday")!=null)obj.setTday(row.getInt(tti.get("tday")));
            if(tti.get("time")!=null)obj.setTime(row.getLong(tti.get("time")));
        }catch(Exception e){

        }
        return obj;
    }

    /**
     * Fills a CrmPot. Here sid and id are strings, uid, ao and time are longs and state is int.
     * The order in which columns are read decides which fields are already set if a read throws
     * partway through.
     */
    private static CrmPot createCrmPot(CrmPot obj, Cursor row, HashMap<String, Integer> tti) {
        try{
            if(tti.get("sid")!=null)obj.setSid(row.getString(tti.get("sid")));
            if(tti.get("id")!=null)obj.setId(row.getString(tti.get("id")));
            if(tti.get("uid")!=null)obj.setUid(row.getLong(tti.get("uid")));
            if(tti.get("ab")!=null)obj.setAb(row.getString(tti.get("ab")));
            if(tti.get("ac")!=null)obj.setAc(row.getString(tti.get("ac")));
            if(tti.get("aa")!=null)obj.setAa(row.getString(tti.get("aa")));
            if(tti.get("ao")!=null)obj.setAo(row.getLong(tti.get("ao")));
            if(tti.get("ak")!=null)obj.setAk(row.getString(tti.get("ak")));
            if(tti.get("state")!=null)obj.setState(row.getInt(tti.get("state")));
            if(tti.get("time")!=null)obj.setTime(row.getLong(tti.get("time")));

        }catch(Exception e){}
        return obj;
    }
    /**
     * Fills an existing object in place through the reflected create<SimpleName> method. It works
     * for any type that has a matching public create method, including the types that createBean
     * returns unfilled. The object's runtime class drives the lookup, so a subclass instance
     * searches for create<SubclassName> and does not fall back to its parent's method. Nothing is
     * returned, and the caller keeps its own reference to obj.
     */
    public static void createBean3(Cursor row, Object obj, HashMap<String, Integer> tti) {

        // This line runs before the try block, so a null obj throws NullPointerException straight
        // to the caller and is not caught below.
        Class<?> clazz = obj.getClass();
        try {
            Method m = getBeanFactoryMethod(clazz);
            // A null receiver works because every create method is static. The value invoke
            // returns is dropped, since the create methods return the same obj that was passed in.
            // If the lookup yielded null, this call throws and the catch below handles it.
            m.invoke(null, obj, row, tti);

        } catch (Exception e1) {
            // Reflection and lookup failures, including an exception thrown inside the create
            // method, only print a stack trace here. obj keeps whatever fields were set before the
            // failure.
            e1.printStackTrace();
        }

    }

    /**
     * Parses a decimal integer and falls back to 0 on null or malformed input. For example, "42"
     * gives 42, "4x" gives 0, and "99999999999" gives 0 because it overflows int. A genuine "0"
     * cannot be told apart from a failure.
     */
    private static  int parseInt(String xx) {
        int v=0;
        try{
            v= Integer.parseInt(xx);
        }catch (Exception ignored){}
        return v;
    }
    /**
     * Fills a BannerInfo with sid, code, name, tags and url as strings, tid, type and state as int
     * and time as long. It is public, so createBean3 can find it under the name createBannerInfo.
     */
    public  static BannerInfo createBannerInfo(BannerInfo obj,Cursor row,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){ obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("tid")!=null){ obj.setTid(row.getInt(tti.get("tid")));; }
            if(tti.get("code")!=null) {obj.setCode(row.getString(tti.get("code"))); }
            if(tti.get("name")!=null) {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("tags")!=null) {obj.setTags(row.getString(tti.get("tags"))); }
            if(tti.get("type")!=null) {obj.setType(row.getInt(tti.get("type"))); }
            if(tti.get("url")!=null) {obj.setUrl(row.getString(tti.get("url"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception ignored){}
        return obj;
    }


    /**
     * Fills a NewHot with hid, rcode, name, content and defimg as strings, state as int and time
     * as long. createBean returns NewHot unfilled, so populating one goes through createBean3 or a
     * direct call.
     */
    public  static NewHot createNewHot(NewHot obj,Cursor row,HashMap<String,Integer> tti){
        try {
            if(tti.get("hid")!=null){ obj.setHid(row.getString(tti.get("hid"))); }
            if(tti.get("rcode")!=null){ obj.setRcode(row.getString(tti.get("rcode")));; }
            if(tti.get("name")!=null) {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("content")!=null) {obj.setContent(row.getString(tti.get("content"))); }
            if(tti.get("defimg")!=null) {obj.setDefimg(row.getString(tti.get("defimg"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }

        }catch(Exception e){}
        return obj;
    }
    /**
     * Fills a News. The rcode column goes to setRCode, tid and state are read as int, nums and
     * time as long, and the remaining columns as strings.
     */
    public static News createNews(News obj,Cursor row,HashMap<String,Integer> tti){
        try {
            if(tti.get("nid")!=null){ obj.setNid(row.getString(tti.get("nid"))); }
            if(tti.get("title")!=null){ obj.setTitle(row.getString(tti.get("title")));; }
            if(tti.get("rcode")!=null) {obj.setRCode(row.getString(tti.get("rcode"))); }
            if(tti.get("tid")!=null) {obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("author")!=null) {obj.setAuthor(row.getString(tti.get("author"))); }
            if(tti.get("content")!=null) {obj.setContent(row.getString(tti.get("content"))); }
            if(tti.get("nums")!=null) {obj.setNums(row.getLong(tti.get("nums"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }

        }catch(Exception e){}
        return obj;
    }
    /**
     * Fills a SaleChamp, with nums and time as long, state as int, and sid, name, area and rcode
     * as strings. Columns are applied in the listed order, so time is set before state.
     */
    public static SaleChamp createSaleChamp(SaleChamp obj,Cursor row,HashMap<String, Integer> tti){
        try {
            if(tti.get("sid")!=null){ obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("name")!=null){ obj.setName(row.getString(tti.get("name")));; }
            if(tti.get("area")!=null) {obj.setArea(row.getString(tti.get("area"))); }
            if(tti.get("nums")!=null) {obj.setNums(row.getLong(tti.get("nums"))); }
            if(tti.get("rcode")!=null) {obj.setRcode(row.getString(tti.get("rcode"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }

        }catch(Exception e){}
        return obj;
    }
    /**
     * 处理活动的赋值
     */
    public  static  Activitys createActivitys(Activitys obj,Cursor row,HashMap<String,Integer> tti){
        // Reads aid, name, code and address as strings, the stime, delay and time values as long,
        // state, nums, totals and sign as int, and the xs and ys pair as double.
        try {
            if(tti.get("aid")!=null){ obj.setAid(row.getString(tti.get("aid"))); }
            if(tti.get("name")!=null){ obj.setName(row.getString(tti.get("name")));; }
            if(tti.get("stime")!=null) {obj.setSTime(row.getLong(tti.get("stime"))); }
            if(tti.get("delay")!=null) {obj.setDelay(row.getLong(tti.get("delay"))); }
            if(tti.get("code")!=null) {obj.setCode(row.getString(tti.get("code"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("nums")!=null) {obj.setNums(row.getInt(tti.get("nums"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
            if(tti.get("xs")!=null) {obj.setXS(row.getDouble(tti.get("xs"))); }
            if(tti.get("ys")!=null) {obj.setYS(row.getDouble(tti.get("ys"))); }
            if(tti.get("address")!=null) {obj.setAddress(row.getString(tti.get("address"))); }
            if(tti.get("totals")!=null) {obj.setTotals(row.getInt(tti.get("totals"))); }
            if(tti.get("sign")!=null) {obj.setSign(row.getInt(tti.get("sign"))); }

        }catch(Exception e){}
        return obj;
    }

    /**
     * 处理活动详情
     */
    public static ActivitysDetail createActivitysDetail(ActivitysDetail obj,Cursor row,HashMap<String, Integer> tti){
        // Every column except time is read as a string, and time is read as long. A failure while
        // reading content leaves joins, route and time at their defaults.
        try{
            if(tti.get("aid")!=null) {obj.setAid(row.getString(tti.get("aid"))); }
            if(tti.get("award")!=null) {obj.setAward(row.getString(tti.get("award"))); }
            if(tti.get("content")!=null) {obj.setContent(row.getString(tti.get("content"))); }
            if(tti.get("joins")!=null)   {obj.setJoins(row.getString(tti.get("joins"))); }
            if(tti.get("route")!=null)   {obj.setRoute(row.getString(tti.get("route"))); }
            if(tti.get("time")!=null)    {obj.setTime(row.getLong(tti.get("time"))); }
        }catch(Exception e){

        }
        return  obj;
    }

    /**
     * Fills the widest bean here, with up to 33 columns. price, sprice, tprice and the xs and ys
     * pair are double; type, sarea, tarea, tags, bnum, gnum and pnum are int; ta, tb, tc and time
     * are long; the rest are strings. A throw early in the list, such as on type, leaves every
     * later field at its default.
     */
    public static BuilDetails createBuilDetails(BuilDetails obj,Cursor row,HashMap<String, Integer> tti){
        try{

            if(tti.get("type")!=null) {obj.setType(row.getInt(tti.get("type"))); }
            if(tti.get("city")!=null) {obj.setCity(row.getString(tti.get("city"))); }
            if(tti.get("title")!=null)   {obj.setTitle(row.getString(tti.get("title"))); }
            if(tti.get("name")!=null)   {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("address")!=null)   {obj.setAddress(row.getString(tti.get("address"))); }
            if(tti.get("builder")!=null)   {obj.setBuilder(row.getString(tti.get("builder"))); }
            if(tti.get("broker")!=null)   {obj.setBroker(row.getString(tti.get("broker"))); }
            if(tti.get("partner")!=null)   {obj.setPartner(row.getString(tti.get("partner"))); }
            if(tti.get("periods")!=null)   {obj.setPeriods(row.getString(tti.get("periods"))); }
            if(tti.get("price")!=null)   {obj.setPrice(row.getDouble(tti.get("price"))); }
            if(tti.get("sprice")!=null)   {obj.setSPrice(row.getDouble(tti.get("sprice"))); }
            if(tti.get("tprice")!=null)   {obj.setTPrice(row.getDouble(tti.get("tprice"))); }
            if(tti.get("sarea")!=null)   {obj.setSArea(row.getInt(tti.get("sarea"))); }
            if(tti.get("tarea")!=null)   {obj.setTArea(row.getInt(tti.get("tarea"))); }
            if(tti.get("launch")!=null)   {obj.setLaunch(row.getString(tti.get("launch"))); }
            if(tti.get("youhui")!=null)   {obj.setYouhui(row.getString(tti.get("youhui"))); }
            if(tti.get("spoint")!=null)   {obj.setsPoint(row.getString(tti.get("spoint"))); }
            if(tti.get("tags")!=null)   {obj.setTags(row.getInt(tti.get("tags"))); }
            if(tti.get("xs")!=null)   {obj.setXs(row.getDouble(tti.get("xs"))); }
            if(tti.get("ys")!=null)   {obj.setYs(row.getDouble(tti.get("ys"))); }
            if(tti.get("sid")!=null)   {obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("code")!=null)   {obj.setCode(row.getString(tti.get("code"))); }
            if(tti.get("bnum")!=null)   {obj.setBnum(row.getInt(tti.get("bnum"))); }
            if(tti.get("gnum")!=null)   {obj.setGnum(row.getInt(tti.get("gnum"))); }
            if(tti.get("pnum")!=null)   {obj.setPnum(row.getInt(tti.get("pnum"))); }
            if(tti.get("purl")!=null)   {obj.setPurl(row.getString(tti.get("purl"))); }
            if(tti.get("ta")!=null)   {obj.setTa(row.getLong(tti.get("ta"))); }
            if(tti.get("tb")!=null)   {obj.setTb(row.getLong(tti.get("tb"))); }
            if(tti.get("tc")!=null)   {obj.setTc(row.getLong(tti.get("tc"))); }
            if(tti.get("time")!=null)   {obj.setTime(row.getLong(tti.get("time"))); }
            if(tti.get("backa")!=null)   {obj.setBacka(row.getString(tti.get("backa"))); }
            if(tti.get("backb")!=null)   {obj.setBackb(row.getString(tti.get("backb"))); }
            if(tti.get("backs")!=null)   {obj.setBacks(row.getString(tti.get("backs"))); }

        }catch(Exception e){}
        return obj;
    }
    /**
     * Copies only two columns, aid as a string and uid as a long; every other field of the bean is
     * left as constructed.
     */
    public static ActivitysApply createActivitysApply(ActivitysApply obj,Cursor row,HashMap<String, Integer> tti) {
        try{
            if(tti.get("aid")!=null) {obj.setAid(row.getString(tti.get("aid"))); }
            if(tti.get("uid")!=null) {obj.setUid(row.getLong(tti.get("uid"))); }
        }catch (Exception e){}
        return  obj;
    }

    /**
     * Fills a CityInfo. Every column is read as a string except telnum and tj, which are int, so a
     * zipcode or telcode keeps its text form, including any leading zeros.
     */
    public  static  CityInfo createCityInfo(CityInfo obj,Cursor row,HashMap<String, Integer> tti){
        try{
            if(tti.get("code")!=null) {obj.setCode(row.getString(tti.get("code"))); }
            if(tti.get("name")!=null) {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("nice")!=null) {obj.setNice(row.getString(tti.get("nice"))); }
            if(tti.get("ena")!=null) {obj.setENA(row.getString(tti.get("ena"))); }
            if(tti.get("enb")!=null) {obj.setENB(row.getString(tti.get("enb"))); }
            if(tti.get("zipcode")!=null) {obj.setZipCode(row.getString(tti.get("zipcode"))); }
            if(tti.get("telcode")!=null) {obj.setTelCode(row.getString(tti.get("telcode"))); }
            if(tti.get("telnum")!=null) {obj.setTelNum(row.getInt(tti.get("telnum"))); }
            if(tti.get("tj")!=null) {obj.setTj(row.getInt(tti.get("tj"))); }
        }catch (Exception e){}
        return  obj;
    }
    /**
     * Fills a NewHroom. area is the only column in this class read as float, sortid is read as int
     * and time as long.
     */
    public  static NewHroom createNewHroom(NewHroom obj,Cursor row,HashMap<String, Integer> tti){
        try{
            if(tti.get("rid")!=null) {obj.setRid(row.getString(tti.get("rid"))); }
            if(tti.get("sid")!=null) {obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("name")!=null) {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("ext1")!=null) {obj.setExt1(row.getString(tti.get("ext1"))); }
            if(tti.get("ext2")!=null) {obj.setExt2(row.getString(tti.get("ext2"))); }
            if(tti.get("ext3")!=null) {obj.setExt3(row.getString(tti.get("ext3"))); }
            if(tti.get("exts")!=null) {obj.setExts(row.getString(tti.get("exts"))); }
            if(tti.get("sortid")!=null) {obj.setSortid(row.getInt(tti.get("sortid"))); }
            if(tti.get("area")!=null) {obj.setArea(row.getFloat(tti.get("area"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return  obj;
    }
    /**
     * Fills a NewHcomm. Unlike SignInfo, SignDat and EarnsItem, which read tday as int, this one
     * reads tday as a string.
     */
    public static  NewHcomm createNewHcomm(NewHcomm obj,Cursor row,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null) {obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("cid")!=null) {obj.setCid(row.getString(tti.get("cid"))); }
            if(tti.get("uid")!=null) {obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("name")!=null) {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("content")!=null) {obj.setContent(row.getString(tti.get("content"))); }
            if(tti.get("state")!=null) {obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("tday")!=null) {obj.setTday(row.getString(tti.get("tday"))); }
            if(tti.get("time")!=null) {obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }
    /**
     * Copies sid, name and purl as strings and price as double; no state or time column is read
     * for this type.
     */
    public  static  AssociatedBuilding createAssociatedBuilding(AssociatedBuilding obj,Cursor row,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null) {obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("name")!=null) {obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("purl")!=null) {obj.setPurl(row.getString(tti.get("purl"))); }
            if(tti.get("price")!=null) {obj.setPrice(row.getDouble(tti.get("price"))); }
        }catch (Exception e){}
        return  obj;
    }

    /**
     * Fills a CrmInfo. id, sid and the aa, ab, ac and ak columns are strings, uid, ao and time are
     * long, and state is int.
     */
    public static CrmInfo createCrmInfo(CrmInfo obj,Cursor row,HashMap<String, Integer> tti){
        try{
            if(tti.get("id")!=null){obj.setId(row.getString(tti.get("id"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("aa")!=null){obj.setAa(row.getString(tti.get("aa"))); }
            if(tti.get("ab")!=null){obj.setAb(row.getString(tti.get("ab"))); }
            if(tti.get("ac")!=null){obj.setAc(row.getString(tti.get("ac"))); }
            if(tti.get("ak")!=null){obj.setAk(row.getString(tti.get("ak"))); }
            if(tti.get("ao")!=null){obj.setAo(row.getLong(tti.get("ao"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }
    /**
     * Fills a NewhPics with sid, name, pid and tags as strings, sortid as int and time as long.
     * createBean also routes NewhPics here, so both entry points set the same fields.
     */
    public  static NewhPics createNewhPics(NewhPics obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("pid")!=null){obj.setPid(row.getString(tti.get("pid"))); }
            if(tti.get("sortid")!=null){obj.setSortid(row.getInt(tti.get("sortid"))); }
            if(tti.get("tags")!=null){obj.setTags(row.getString(tti.get("tags"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }

        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a CrmWant. It shares the id, uid, aa, ab, ac and ao columns with CrmInfo, using the
     * same types, and adds num as int.
     */
    public  static CrmWant createCrmWant(CrmWant obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("id")!=null){obj.setId(row.getString(tti.get("id"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("ab")!=null){obj.setAb(row.getString(tti.get("ab"))); }
            if(tti.get("ac")!=null){obj.setAc(row.getString(tti.get("ac"))); }
            if(tti.get("aa")!=null){obj.setAa(row.getString(tti.get("aa"))); }
            if(tti.get("ao")!=null){obj.setAo(row.getLong(tti.get("ao"))); }
            if(tti.get("num")!=null){obj.setNum(row.getInt(tti.get("num"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }

        }catch (Exception e){}
        return obj;
    }
    /**
     * Fills a FinancialListInfo from up to 30 columns whose two-letter codes mix types: aa, ab and
     * ad are double; tid, tags, ac, ae, af, am, an, ao, at, sa and sb are int; ag to al and ap to
     * ar are string; ta, tb, tc and time are long. Any column after one that throws keeps its
     * default, so ao through sb are the most exposed.
     */
    public  static com.velnenix.bean.financial.FinancialListInfo  createFinancialListInfo(com.velnenix.bean.financial.FinancialListInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("tid")!=null){obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("title")!=null){obj.setTitle(row.getString(tti.get("title"))); }
            if(tti.get("tags")!=null){obj.setTags(row.getInt(tti.get("tags"))); }
            if(tti.get("aa")!=null){obj.setAa(row.getDouble(tti.get("aa"))); }
            if(tti.get("ab")!=null){obj.setAb(row.getDouble(tti.get("ab"))); }
            if(tti.get("ac")!=null){obj.setAc(row.getInt(tti.get("ac"))); }
            if(tti.get("ad")!=null){obj.setAd(row.getDouble(tti.get("ad"))); }
            if(tti.get("ae")!=null){obj.setAe(row.getInt(tti.get("ae"))); }
            if(tti.get("af")!=null){obj.setAf(row.getInt(tti.get("af"))); }
            if(tti.get("ag")!=null){obj.setAg(row.getString(tti.get("ag"))); }
            if(tti.get("ah")!=null){obj.setAh(row.getString(tti.get("ah"))); }
            if(tti.get("ai")!=null){obj.setAi(row.getString(tti.get("ai"))); }
            if(tti.get("aj")!=null){obj.setAj(row.getString(tti.get("aj"))); }
            if(tti.get("ak")!=null){obj.setAk(row.getString(tti.get("ak"))); }
            if(tti.get("al")!=null){obj.setAl(row.getString(tti.get("al"))); }
            if(tti.get("am")!=null){obj.setAm(row.getInt(tti.get("am"))); }
            if(tti.get("an")!=null){obj.setAn(row.getInt(tti.get("an"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
            if(tti.get("ao")!=null){obj.setAo(row.getInt(tti.get("ao"))); }
            if(tti.get("ap")!=null){obj.setAp(row.getString(tti.get("ap"))); }
            if(tti.get("aq")!=null){obj.setAq(row.getString(tti.get("aq"))); }
            if(tti.get("ar")!=null){obj.setAr(row.getString(tti.get("ar"))); }
            if(tti.get("at")!=null){obj.setAt(row.getInt(tti.get("at"))); }
            if(tti.get("ta")!=null){obj.setTa(row.getLong(tti.get("ta"))); }
            if(tti.get("tb")!=null){obj.setTb(row.getLong(tti.get("tb"))); }
            if(tti.get("tc")!=null){obj.setTc(row.getLong(tti.get("tc"))); }
            if(tti.get("sa")!=null){obj.setSa(row.getInt(tti.get("sa"))); }
            if(tti.get("sb")!=null){obj.setSb(row.getInt(tti.get("sb"))); }

        }catch (Exception e){}
        return obj;
    }


    /**
     * Fills a SaleInfo. sd is the only double, id, sid, sc and se are strings, state is int and
     * time is long.
     */
    public static  SaleInfo createSaleInfo(SaleInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("id")!=null){obj.setId(row.getString(tti.get("id"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("sc")!=null){obj.setSc(row.getString(tti.get("sc"))); }
            if(tti.get("sd")!=null){obj.setSd(row.getDouble(tti.get("sd"))); }
            if(tti.get("se")!=null){obj.setSe(row.getString(tti.get("se"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return  obj;
    }


    /**
     * Fills a FinancialImgsInfo. It mirrors NewhPics with the same pid, sid, sortid, name, tags
     * and time types, plus state as int.
     */
    public static FinancialImgsInfo  createFinancialImgsInfo(FinancialImgsInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("pid")!=null){obj.setPid(row.getString(tti.get("pid"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("sortid")!=null){obj.setSortid(row.getInt(tti.get("sortid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("tags")!=null){obj.setTags(row.getString(tti.get("tags"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return  obj;
    }



    //房贷
    public static SaleFang createSaleFang(SaleFang obj,Cursor row ,HashMap<String, Integer> tti){
        // Fills a SaleFang with sid, the fa, fb and fc columns, rate and risk all as strings, and
        // time as long. Note that rate is text here, while RateInfo and RankInfo read their rate
        // columns as double.
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("fa")!=null){obj.setFa(row.getString(tti.get("fa"))); }
            if(tti.get("fb")!=null){obj.setFb(row.getString(tti.get("fb"))); }
            if(tti.get("fc")!=null){obj.setFc(row.getString(tti.get("fc"))); }
            if(tti.get("rate")!=null){obj.setRate(row.getString(tti.get("rate"))); }
            if(tti.get("risk")!=null){obj.setRisk(row.getString(tti.get("risk"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return  obj;
    }

    /**
     * Fills a SaleCars with sid, ca through ce, rate and risk as strings and time as long. It
     * follows the same pattern as SaleFang with five coded columns instead of three.
     */
    public  static   SaleCars createSaleCars(SaleCars obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("ca")!=null){obj.setCa(row.getString(tti.get("ca"))); }
            if(tti.get("cb")!=null){obj.setCb(row.getString(tti.get("cb"))); }
            if(tti.get("cc")!=null){obj.setCc(row.getString(tti.get("cc"))); }
            if(tti.get("cd")!=null){obj.setCd(row.getString(tti.get("cd"))); }
            if(tti.get("ce")!=null){obj.setCe(row.getString(tti.get("ce"))); }
            if(tti.get("rate")!=null){obj.setRate(row.getString(tti.get("rate"))); }
            if(tti.get("risk")!=null){obj.setRisk(row.getString(tti.get("risk"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return  obj;
    }

    /**
     * Copies only sid, risk and time, which is the smallest of the loan-sale creators.
     */
    public  static SaleYs createSaleYs(SaleYs obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("risk")!=null){obj.setRisk(row.getString(tti.get("risk"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a BankInfo. bid and tid are int, mark, name and logo are strings, and time is read
     * before state, so a failure on time also leaves state unset.
     */
    public  static  BankInfo createBankInfo(BankInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("bid")!=null){obj.setBid(row.getInt(tti.get("bid"))); }
            if(tti.get("tid")!=null){obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("mark")!=null){obj.setMark(row.getString(tti.get("mark"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("logo")!=null){obj.setLogo(row.getString(tti.get("logo"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a MyBankInfo. sid is read as int here, whereas most creators in this class read sid as
     * a string and TicketInfo and SignInfo read it as long.
     */
    public static MyBankInfo createMyBankInfo(MyBankInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getInt(tti.get("sid"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("card")!=null){obj.setCard(row.getString(tti.get("card"))); }
            if(tti.get("mark")!=null){obj.setMark(row.getString(tti.get("mark"))); }
            if(tti.get("tid")!=null){obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("logo")!=null){obj.setLogo(row.getString(tti.get("logo"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch(Exception e){}
        return obj;
    }

    /**
     * Fills a PayLog. cost, adds and total are read as double, tid and state as int, uid and time
     * as long, and sid and event as strings.
     */
    public static PayLog createPayLog(PayLog obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("tid")!=null){obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("event")!=null){obj.setEvent(row.getString(tti.get("event"))); }
            if(tti.get("cost")!=null){obj.setCost(row.getDouble(tti.get("cost"))); }
            if(tti.get("adds")!=null){obj.setAdds(row.getDouble(tti.get("adds"))); }
            if(tti.get("total")!=null){obj.setTotal(row.getDouble(tti.get("total"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a BuyLog. It matches SaleInfo's id, sid, sd, se, state and time columns and types,
     * adds uid as long, and reads sa where SaleInfo reads sc.
     */
    public static BuyLog createBuyLog(BuyLog obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("id")!=null){obj.setId(row.getString(tti.get("id"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("sa")!=null){obj.setSa(row.getString(tti.get("sa"))); }
            if(tti.get("sd")!=null){obj.setSd(row.getDouble(tti.get("sd"))); }
            if(tti.get("se")!=null){obj.setSe(row.getString(tti.get("se"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills an Earns. fb, fc and fd are double, while fa and fe are strings. uid and time are long
     * and state is int.
     */
    public static Earns createEarns(Earns obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("id")!=null){obj.setId(row.getString(tti.get("id"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("fa")!=null){obj.setFa(row.getString(tti.get("fa"))); }
            if(tti.get("fb")!=null){obj.setFb(row.getDouble(tti.get("fb"))); }
            if(tti.get("fc")!=null){obj.setFc(row.getDouble(tti.get("fc"))); }
            if(tti.get("fd")!=null){obj.setFd(row.getDouble(tti.get("fd"))); }
            if(tti.get("fe")!=null){obj.setFe(row.getString(tti.get("fe"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }


    /**
     * Fills an EarnsItem with id and sid as strings, uid and time as long, tday as int and adds as
     * double.
     */
    public static EarnsItem createEarnsItem(EarnsItem obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("id")!=null){obj.setId(row.getString(tti.get("id"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("tday")!=null){obj.setTday(row.getInt(tti.get("tday"))); }
            if(tti.get("adds")!=null){obj.setAdds(row.getDouble(tti.get("adds"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }
    /**
     * Fills a RankInfo. sortid is read as long here, whereas VipInfo, VipTerm and VipCredit read
     * sortid as int. anum, bnum and cnum are long, rate is double and num is int.
     */
    public static RankInfo createRankInfo(RankInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("tid")!=null){obj.setTid(row.getInt(tti.get("tid"))); }
            if(tti.get("sortid")!=null){obj.setSortid(row.getLong(tti.get("sortid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("anum")!=null){obj.setAnum(row.getLong(tti.get("anum"))); }
            if(tti.get("bnum")!=null){obj.setBnum(row.getLong(tti.get("bnum"))); }
            if(tti.get("cnum")!=null){obj.setCnum(row.getLong(tti.get("cnum"))); }
            if(tti.get("rate")!=null){obj.setRate(row.getDouble(tti.get("rate"))); }
            if(tti.get("num")!=null){obj.setNum(row.getInt(tti.get("num"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a VipInfo with sid, vip, sortid and state as int, name and defval as strings and time
     * as long.
     */
    public static VipInfo createVipInfo(VipInfo obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getInt(tti.get("sid"))); }
            if(tti.get("vip")!=null){obj.setVip(row.getInt(tti.get("vip"))); }
            if(tti.get("sortid")!=null){obj.setSortid(row.getInt(tti.get("sortid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("defval")!=null){obj.setDefval(row.getString(tti.get("defval"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a VipTerm. It shares VipInfo's int columns and adds sky and defer as int; defval is
     * not read here.
     */
    public static VipTerm createVipTerm(VipTerm obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getInt(tti.get("sid"))); }
            if(tti.get("sky")!=null){obj.setSky(row.getInt(tti.get("sky"))); }
            if(tti.get("vip")!=null){obj.setVip(row.getInt(tti.get("vip"))); }
            if(tti.get("sortid")!=null){obj.setSortid(row.getInt(tti.get("sortid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("defer")!=null){obj.setDefer(row.getInt(tti.get("defer"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a VipProgress with uid and time as long and sky and num as int; only four columns are
     * read.
     */
    public static VipProgress createVipProgress(VipProgress obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("sky")!=null){obj.setSky(row.getInt(tti.get("sky"))); }
            if(tti.get("num")!=null){obj.setNum(row.getInt(tti.get("num"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }

    /**
     * Fills a VipCredit. It has the same columns and types as VipInfo without vip: sid, sortid and
     * state as int, name and defval as strings, and time as long.
     */
    public static VipCredit createVipCredit(VipCredit obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("sid")!=null){obj.setSid(row.getInt(tti.get("sid"))); }
            if(tti.get("sortid")!=null){obj.setSortid(row.getInt(tti.get("sortid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("defval")!=null){obj.setDefval(row.getString(tti.get("defval"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }


    /**
     * Fills a Commission. money is read as a string here, while TicketInfo reads its money column
     * as double. bid, sid, name and title are strings, uid and time are long and state is int.
     */
    public static Commission createCommission(Commission obj,Cursor row ,HashMap<String, Integer> tti){
        try{
            if(tti.get("bid")!=null){obj.setBid(row.getString(tti.get("bid"))); }
            if(tti.get("uid")!=null){obj.setUid(row.getLong(tti.get("uid"))); }
            if(tti.get("sid")!=null){obj.setSid(row.getString(tti.get("sid"))); }
            if(tti.get("name")!=null){obj.setName(row.getString(tti.get("name"))); }
            if(tti.get("title")!=null){obj.setTitle(row.getString(tti.get("title"))); }
            if(tti.get("money")!=null){obj.setMoney(row.getString(tti.get("money"))); }
            if(tti.get("state")!=null){obj.setState(row.getInt(tti.get("state"))); }
            if(tti.get("time")!=null){obj.setTime(row.getLong(tti.get("time"))); }
        }catch (Exception e){}
        return obj;
    }
}
