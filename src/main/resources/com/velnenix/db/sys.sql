-- 数据库结构（版本 7），由 SQLite.onCreate 读入：
-- 以 "--" 开头到行尾为注释；每条 create 语句以分号结束，语句内不含分号。
-- 各表以自然键为主键，写入都用 REPLACE。

-- 账户：Bank、MA-MK、Ticket 为后加的列（见 SQLite.onUpgrade）
CREATE TABLE Account (
    Uid bigint(20) NOT NULL,
    Account varchar(64),
    Password varchar(64),
    Nicer varchar(64),
    Facer bigint(20) DEFAULT '0',
    Gender int(10) DEFAULT '0',
    Idcard varchar(64),
    Idname varchar(64),
    Reals int(10) DEFAULT '0',
    Vip int(10) DEFAULT '0',
    Credit int(10) DEFAULT '0',
    Money double DEFAULT '0',
    Uas int(10) DEFAULT '0',
    Uat int(10) DEFAULT '0',
    Ubs int(10) DEFAULT '0',
    Ubt int(10) DEFAULT '0',
    Was int(10) DEFAULT '0',
    Wat int(10) DEFAULT '0',
    Wbs int(10) DEFAULT '0',
    Wbt int(10) DEFAULT '0',
    Bank int(10) NOT NULL DEFAULT '0',
    MA decimal(10,2) NOT NULL DEFAULT '0.00',
    MB decimal(10,2) NOT NULL DEFAULT '0.00',
    MC decimal(10,2) NOT NULL DEFAULT '0.00',
    MD decimal(10,2) NOT NULL DEFAULT '0.00',
    ME decimal(10,2) NOT NULL DEFAULT '0.00',
    MF decimal(10,2) NOT NULL DEFAULT '0.00',
    MG decimal(10,2) NOT NULL DEFAULT '0.00',
    MH decimal(10,2) NOT NULL DEFAULT '0.00',
    MJ decimal(10,2) NOT NULL DEFAULT '0.00',
    MK decimal(10,2) NOT NULL DEFAULT '0.00',
    Ticket int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Uid)
);

-- 同步时间：Sid 为键名（如 NewHA3301、Rank1、Profile1001）
CREATE TABLE Config (
    Sid varchar(64) NOT NULL,
    State int(10) DEFAULT '0',
    Tim1 bigint(20) DEFAULT '0',
    Tim2 bigint(20) DEFAULT '0',
    Tim3 bigint(20) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 区域
CREATE TABLE SystArea (
    Code varchar(64) NOT NULL,
    Name varchar(64),
    Nice varchar(64),
    ENA varchar(64),
    ENB varchar(64),
    ZipCode varchar(64),
    TelCode varchar(64),
    TelNum int(10) DEFAULT '0',
    Tj int(10) DEFAULT '0',
    PRIMARY KEY (Code)
);

-- 广告：Tid 0 首页、1 楼盘页
CREATE TABLE Banner (
    Sid varchar(64) NOT NULL,
    Tid int(10) NOT NULL,
    Code varchar(64),
    Name varchar(64),
    Tags varchar(64),
    Type int(10) DEFAULT '0',
    URL text,
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid,Tid)
);

-- 资讯
CREATE TABLE News (
    Nid varchar(64) NOT NULL,
    Title varchar(64),
    RCode varchar(64),
    Tid int(10) DEFAULT '0',
    Author varchar(64),
    Content text,
    Nums bigint(20) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Nid)
);

-- 公司楼盘
CREATE TABLE NewHot (
    Hid varchar(64) NOT NULL,
    RCode varchar(64),
    Name varchar(64),
    Content text,
    DefImg varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Hid)
);

-- 最佳销售
CREATE TABLE SaleChamp (
    Sid varchar(64) NOT NULL,
    RCode varchar(64),
    Name varchar(64),
    Area varchar(64),
    Nums bigint(20) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 楼盘：Sid 按数值排序；Great 不在保存列中，取默认值
CREATE TABLE NewhInfo (
    Sid bigint(20) NOT NULL,
    Type int(10) DEFAULT '0',
    Code varchar(64),
    City varchar(64),
    Title varchar(64),
    Name varchar(64),
    Address varchar(64),
    Builder varchar(64),
    Broker varchar(64),
    Partner varchar(64),
    Periods varchar(64),
    Price double DEFAULT '0',
    SPrice double DEFAULT '0',
    TPrice double DEFAULT '0',
    SArea int(10) DEFAULT '0',
    TArea int(10) DEFAULT '0',
    Launch varchar(64),
    Youhui text,
    SPoint text,
    Great int(10) DEFAULT '0',
    State int(10) DEFAULT '0',
    Sday int(10) DEFAULT '0',
    BNum int(10) DEFAULT '0',
    CNum int(10) DEFAULT '0',
    GNum int(10) DEFAULT '0',
    PNum int(10) DEFAULT '0',
    PUrl varchar(64),
    Tags int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    TA bigint(20) DEFAULT '0',
    TB bigint(20) DEFAULT '0',
    TC bigint(20) DEFAULT '0',
    TD bigint(20) DEFAULT '0',
    XS double DEFAULT '0',
    YS double DEFAULT '0',
    Phone varchar(64),
    Backa text,
    Backb text,
    Backs text,
    PRIMARY KEY (Sid)
);

-- 楼盘详细资料：TA 评论已取全(10)，TB/TC/TD 图片、户型、评论时间
CREATE TABLE NewhDats (
    Sid bigint(20) NOT NULL,
    AA varchar(64),
    AB varchar(64),
    AC int(10) DEFAULT '0',
    AD varchar(64),
    AE int(10) DEFAULT '0',
    AF varchar(64),
    AG int(10) DEFAULT '0',
    AH float DEFAULT '0',
    AI float DEFAULT '0',
    BA varchar(64),
    BB varchar(64),
    BC int(10) DEFAULT '0',
    BD float DEFAULT '0',
    BE float DEFAULT '0',
    BF int(10) DEFAULT '0',
    BG int(10) DEFAULT '0',
    BH int(10) DEFAULT '0',
    CA text,
    CB text,
    CC text,
    CD text,
    CE text,
    CF text,
    Time bigint(20) DEFAULT '0',
    TA bigint(20) DEFAULT '0',
    TB bigint(20) DEFAULT '0',
    TC bigint(20) DEFAULT '0',
    TD bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 楼盘图片
CREATE TABLE NewhPics (
    Pid varchar(64) NOT NULL,
    Sid bigint(20) DEFAULT '0',
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Tags varchar(64),
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Pid)
);

-- 楼盘户型
CREATE TABLE NewhRoom (
    Rid varchar(64) NOT NULL,
    Sid bigint(20) DEFAULT '0',
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Area float DEFAULT '0',
    Ext1 varchar(64),
    Ext2 varchar(64),
    Ext3 varchar(64),
    Exts text,
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Rid)
);

-- 楼盘评论：Cid 按数值排序与翻页
CREATE TABLE NewhComm (
    Cid bigint(20) NOT NULL,
    Sid bigint(20) DEFAULT '0',
    Uid bigint(20) DEFAULT '0',
    Name varchar(64),
    Content text,
    State int(10) DEFAULT '0',
    Tday varchar(64),
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Cid)
);

-- 未发出的评论
CREATE TABLE NewhCommCache (
    Sid bigint(20) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Content text,
    PRIMARY KEY (Sid)
);

-- 点赞
CREATE TABLE NewhParise (
    Sid bigint(20) NOT NULL,
    Uid bigint(20) NOT NULL,
    State int(10) DEFAULT '0',
    PRIMARY KEY (Sid,Uid)
);

-- 楼盘页广告位一
CREATE TABLE NewhAdsh (
    Sid varchar(64) NOT NULL,
    Code varchar(64),
    Title varchar(64),
    Ext1 varchar(64),
    Ext2 varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 楼盘页广告位二
CREATE TABLE NewhAdst (
    Sid varchar(64) NOT NULL,
    Code varchar(64),
    Title varchar(64),
    Ext1 varchar(64),
    Ext2 varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 贷款利率：Tid 1 公积金、2 商业
CREATE TABLE NewhRate (
    Rid int(10) NOT NULL,
    Tid int(10) DEFAULT '0',
    Name varchar(64),
    Rate double DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Rid)
);

-- 报备客户
CREATE TABLE NewhCrma (
    Id varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Sid bigint(20) DEFAULT '0',
    AA varchar(64),
    AB varchar(64),
    AC varchar(64),
    AK text,
    AO bigint(20) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

-- 意向客户
CREATE TABLE NewhCrmb (
    Id varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Sid bigint(20) DEFAULT '0',
    AA varchar(64),
    AB varchar(64),
    AC varchar(64),
    AK text,
    AO bigint(20) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

-- 潜在客户
CREATE TABLE NewhCrmc (
    Id varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    AA varchar(64),
    AB varchar(64),
    AC varchar(64),
    AO bigint(20) DEFAULT '0',
    Num int(10) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

-- 佣金
CREATE TABLE Commission (
    Bid varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Sid bigint(20) DEFAULT '0',
    Name varchar(64),
    Title varchar(64),
    Money varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Bid)
);

-- 活动
CREATE TABLE Activitys (
    Aid varchar(64) NOT NULL,
    Name varchar(64),
    STime bigint(20) DEFAULT '0',
    Delay bigint(20) DEFAULT '0',
    Code varchar(64),
    State int(10) DEFAULT '0',
    Nums int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    XS double DEFAULT '0',
    YS double DEFAULT '0',
    Address varchar(64),
    Totals int(10) DEFAULT '0',
    Sign int(10) DEFAULT '0',
    PRIMARY KEY (Aid)
);

-- 活动详情
CREATE TABLE ActivitysDetail (
    Aid varchar(64) NOT NULL,
    Award text,
    Content text,
    Joins text,
    Route text,
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Aid)
);

-- 活动报名
CREATE TABLE ActivitysApply (
    Aid varchar(64) NOT NULL,
    Uid bigint(20) NOT NULL,
    PRIMARY KEY (Aid,Uid)
);

-- 排行：Tid 1-3 排行类型，4 推荐
CREATE TABLE RankInfo (
    Uid bigint(20) NOT NULL,
    Tid int(10) NOT NULL,
    Sortid bigint(20) DEFAULT '0',
    Name varchar(64),
    Anum bigint(20) DEFAULT '0',
    Bnum bigint(20) DEFAULT '0',
    Cnum bigint(20) DEFAULT '0',
    Rate double DEFAULT '0',
    Num int(10) DEFAULT '0',
    PRIMARY KEY (Uid,Tid)
);

-- 签到记录：Tday 为 yyyyMMdd
CREATE TABLE SignInfo (
    Sid bigint(20) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Num int(10) DEFAULT '0',
    Tday int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 签到汇总
CREATE TABLE SignDat (
    Uid bigint(20) NOT NULL,
    Tday int(10) DEFAULT '0',
    Total int(10) DEFAULT '0',
    Month int(10) DEFAULT '0',
    Count int(10) DEFAULT '0',
    Credit int(10) DEFAULT '0',
    Gather int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Uid)
);

-- 等级特权
CREATE TABLE VipInfo (
    Sid int(10) NOT NULL,
    Vip int(10) DEFAULT '0',
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Defval varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 积分规则
CREATE TABLE VipCredit (
    Sid int(10) NOT NULL,
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Defval varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 升级条件
CREATE TABLE VipTerm (
    Sid int(10) NOT NULL,
    Sky int(10) DEFAULT '0',
    Vip int(10) DEFAULT '0',
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Defer int(10) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 升级进度
CREATE TABLE VipProgress (
    Uid bigint(20) NOT NULL,
    Sky int(10) NOT NULL,
    Num int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Uid,Sky)
);

-- 购房券
CREATE TABLE Ticket (
    Sid bigint(20) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Money double DEFAULT '0',
    GTime bigint(20) DEFAULT '0',
    UTime bigint(20) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 理财产品：Sid 按数值排序
CREATE TABLE WNJRInfo (
    Sid bigint(20) NOT NULL,
    Tid int(10) DEFAULT '0',
    Title varchar(64),
    Tags int(10) DEFAULT '0',
    AA double DEFAULT '0',
    AB double DEFAULT '0',
    AC int(10) DEFAULT '0',
    AD double DEFAULT '0',
    AE int(10) DEFAULT '0',
    AF int(10) DEFAULT '0',
    AG varchar(64),
    AH text,
    AI text,
    AJ text,
    AK text,
    AL varchar(64),
    AM int(10) DEFAULT '0',
    AN int(10) DEFAULT '0',
    AO int(10) DEFAULT '0',
    AP text,
    AQ text,
    AR text,
    AT int(10) DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    TA bigint(20) DEFAULT '0',
    TB bigint(20) DEFAULT '0',
    TC bigint(20) DEFAULT '0',
    SA int(10) DEFAULT '0',
    SB int(10) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 投资人记录
CREATE TABLE WNJRSale (
    Id varchar(64) NOT NULL,
    Sid bigint(20) DEFAULT '0',
    Sc varchar(64),
    Sd double DEFAULT '0',
    Se varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

-- 借款图片
CREATE TABLE WNJRImgs (
    Pid varchar(64) NOT NULL,
    Sid bigint(20) DEFAULT '0',
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Tags varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Pid)
);

-- 担保图片
CREATE TABLE WNJRPics (
    Pid varchar(64) NOT NULL,
    Sid bigint(20) DEFAULT '0',
    Sortid int(10) DEFAULT '0',
    Name varchar(64),
    Tags varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Pid)
);

-- 房贷担保
CREATE TABLE WNJRFang (
    Sid bigint(20) NOT NULL,
    Fa varchar(64),
    Fb varchar(64),
    Fc varchar(64),
    Rate varchar(64),
    Risk text,
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 车贷担保
CREATE TABLE WNJRCars (
    Sid bigint(20) NOT NULL,
    Ca varchar(64),
    Cb varchar(64),
    Cc varchar(64),
    Cd varchar(64),
    Ce varchar(64),
    Rate varchar(64),
    Risk text,
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 应收票据担保
CREATE TABLE WNJRYs (
    Sid bigint(20) NOT NULL,
    Risk text,
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 银行目录
CREATE TABLE WNJRBank (
    Bid int(10) NOT NULL,
    Tid int(10) DEFAULT '0',
    Mark varchar(64),
    Name varchar(64),
    Logo varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Bid)
);

-- 已绑定的银行卡
CREATE TABLE WNJRMyBank (
    Sid int(10) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Card varchar(64),
    Mark varchar(64),
    Tid int(10) DEFAULT '0',
    Name varchar(64),
    Logo varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 投资记录
CREATE TABLE WNJRBuyLog (
    Id varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Sid bigint(20) DEFAULT '0',
    Sa varchar(64),
    Sd double DEFAULT '0',
    Se varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

-- 资金流水
CREATE TABLE WNJRPayLog (
    Sid varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Tid int(10) DEFAULT '0',
    Event varchar(64),
    Cost double DEFAULT '0',
    Adds double DEFAULT '0',
    Total double DEFAULT '0',
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Sid)
);

-- 收益
CREATE TABLE WNJREarns (
    Id varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Sid bigint(20) DEFAULT '0',
    Fa varchar(64),
    Fb double DEFAULT '0',
    Fc double DEFAULT '0',
    Fd double DEFAULT '0',
    Fe varchar(64),
    State int(10) DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

-- 每日收益
CREATE TABLE WNJREarnsItem (
    Id varchar(64) NOT NULL,
    Uid bigint(20) DEFAULT '0',
    Sid bigint(20) DEFAULT '0',
    Tday int(10) DEFAULT '0',
    Adds double DEFAULT '0',
    Time bigint(20) DEFAULT '0',
    PRIMARY KEY (Id)
);

