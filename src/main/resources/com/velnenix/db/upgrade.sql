-- 升级脚本，由 SQLite.onUpgrade 读入：先删除 Reader.getUpgrade() 中的表，再执行这里的 create 语句。
-- Account 不删除，只由 onUpgrade 加列；格式同 sys.sql。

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

-- 应收票据担保
CREATE TABLE WNJRYs (
    Sid bigint(20) NOT NULL,
    Risk text,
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

