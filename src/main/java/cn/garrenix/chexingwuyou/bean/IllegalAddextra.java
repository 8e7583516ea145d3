/*
 * Flat record of one violation entry with forty-six fields: one Long id and forty-five strings.
 * They are filled all at once by the constructor or one at a time through setters. Every field has
 * a matching getter and setter, and no method validates, trims or converts a value, so what comes
 * in is what goes out. Amounts, scores and times that the field comments describe are kept as
 * strings and left to readers to parse.
 */
package cn.garrenix.chexingwuyou.bean;

public class IllegalAddextra {
    /**
     * Boxed Long: the id may be null, unlike the primitive long, so code that unboxes it has to
     * allow for that.
     */
    private Long id;
    private String serial;                  //账号
    private String hphm;                    //号牌号码
    private String hpzl;                    //号牌种类
    private String fdjh;                    //发动机号
    private String updatetime;              //更新时间
    private String datasources;             //数据来源
    private String xh;                      //序号
    private String cjjg;                    //采集机关
    private String cjjgmc;                  //采集机关名称
    private String wfsj;                    //违法时间
    private String wfdd;                    //违法地点
    private String wfdz;                    //违法地址
    private String wfxw;                    //违法行为
    private String jdsbh;                   //决定书编号
    private String jkbj;                    //缴款标记
    private String jkrq;                    //缴款日期
    private String clbj;                    //处理标记
    private String clsj;                    //处理时间
    private String cljgmc;                  //处理机关名称
    private String fkje;                    //罚款金额
    private String wfjfs;                   //违法记分数
    private String jszh;                    //驾驶证号
    private String dsr;                     //当事人
    private String bz;                      //备注
    /**
     * From here on, the fields carry no notes. Their meaning can only be taken from the code that
     * fills and reads them, not from this class.
     */
    private String reason;
    private String code;
    private String archive;
    private String telephone;
    private String excutelocation;
    private String excutedepartment;
    private String category;
    /**
     * Like the fine and score fields above, this stays a string, so no number format is enforced
     * here.
     */
    private String latefine;                //滞纳金
    private String punishmentaccording;
    private String illegalentry;
    private String locationid;
    private String locationName;
    private String dataSourceID;
    private String recordType;
    private String poundage;
    private String canProcess;
    private String uniqueCode;
    private String secondaryUniqueCode;
    private String degreePoundage;
    private String other;
    private String canprocessMsg;

    /**
     * Takes all forty-six values in exactly the field order above and assigns them unchanged.
     * Since forty-five parameters are strings, swapping any two of them still compiles and quietly
     * puts values in the wrong fields, so callers must follow this order exactly. A null argument
     * is stored as null.
     */
    public IllegalAddextra(Long id, String serial, String hphm, String hpzl, String fdjh, String updatetime, String datasources, String xh, String cjjg, String cjjgmc, String wfsj, String wfdd, String wfdz, String wfxw, String jdsbh, String jkbj, String jkrq, String clbj, String clsj, String cljgmc, String fkje, String wfjfs, String jszh, String dsr, String bz, String reason, String code, String archive, String telephone, String excutelocation, String excutedepartment, String category, String latefine, String punishmentaccording, String illegalentry, String locationid, String locationName, String dataSourceID, String recordType, String poundage, String canProcess, String uniqueCode, String secondaryUniqueCode, String degreePoundage, String other, String canprocessMsg) {
        this.id = id;
        this.serial = serial;
        this.hphm = hphm;
        this.hpzl = hpzl;
        this.fdjh = fdjh;
        this.updatetime = updatetime;
        this.datasources = datasources;
        this.xh = xh;
        this.cjjg = cjjg;
        this.cjjgmc = cjjgmc;
        this.wfsj = wfsj;
        this.wfdd = wfdd;
        this.wfdz = wfdz;
        this.wfxw = wfxw;
        this.jdsbh = jdsbh;
        this.jkbj = jkbj;
        this.jkrq = jkrq;
        this.clbj = clbj;
        this.clsj = clsj;
        this.cljgmc = cljgmc;
        this.fkje = fkje;
        this.wfjfs = wfjfs;
        this.jszh = jszh;
        this.dsr = dsr;
        this.bz = bz;
        this.reason = reason;
        this.code = code;
        this.archive = archive;
        this.telephone = telephone;
        this.excutelocation = excutelocation;
        this.excutedepartment = excutedepartment;
        this.category = category;
        this.latefine = latefine;
        this.punishmentaccording = punishmentaccording;
        this.illegalentry = illegalentry;
        this.locationid = locationid;
        this.locationName = locationName;
        this.dataSourceID = dataSourceID;
        this.recordType = recordType;
        this.poundage = poundage;
        this.canProcess = canProcess;
        this.uniqueCode = uniqueCode;
        this.secondaryUniqueCode = secondaryUniqueCode;
        this.degreePoundage = degreePoundage;
        this.other = other;
        this.canprocessMsg = canprocessMsg;
    }

    /**
     * Returns the boxed id as stored, which may be null when the constructor or setId was given
     * null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getDatasources() {
        return datasources;
    }

    public void setDatasources(String datasources) {
        this.datasources = datasources;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getCjjg() {
        return cjjg;
    }

    public void setCjjg(String cjjg) {
        this.cjjg = cjjg;
    }

    public String getCjjgmc() {
        return cjjgmc;
    }

    public void setCjjgmc(String cjjgmc) {
        this.cjjgmc = cjjgmc;
    }

    /**
     * The time comes back as the exact string that was stored; this class does no date parsing or
     * format check.
     */
    public String getWfsj() {
        return wfsj;
    }

    public void setWfsj(String wfsj) {
        this.wfsj = wfsj;
    }

    public String getWfdd() {
        return wfdd;
    }

    public void setWfdd(String wfdd) {
        this.wfdd = wfdd;
    }

    public String getWfdz() {
        return wfdz;
    }

    public void setWfdz(String wfdz) {
        this.wfdz = wfdz;
    }

    public String getWfxw() {
        return wfxw;
    }

    public void setWfxw(String wfxw) {
        this.wfxw = wfxw;
    }

    public String getJdsbh() {
        return jdsbh;
    }

    public void setJdsbh(String jdsbh) {
        this.jdsbh = jdsbh;
    }

    public String getJkbj() {
        return jkbj;
    }

    public void setJkbj(String jkbj) {
        this.jkbj = jkbj;
    }

    public String getJkrq() {
        return jkrq;
    }

    public void setJkrq(String jkrq) {
        this.jkrq = jkrq;
    }

    public String getClbj() {
        return clbj;
    }

    public void setClbj(String clbj) {
        this.clbj = clbj;
    }

    public String getClsj() {
        return clsj;
    }

    public void setClsj(String clsj) {
        this.clsj = clsj;
    }

    public String getCljgmc() {
        return cljgmc;
    }

    public void setCljgmc(String cljgmc) {
        this.cljgmc = cljgmc;
    }

    /**
     * Returned as text, so a caller needing arithmetic must parse it and handle empty or
     * non-numeric values.
     */
    public String getFkje() {
        return fkje;
    }

    public void setFkje(String fkje) {
        this.fkje = fkje;
    }

    /**
     * The score is text as well; comparing these strings directly would sort "10" before "9".
     */
    public String getWfjfs() {
        return wfjfs;
    }

    public void setWfjfs(String wfjfs) {
        this.wfjfs = wfjfs;
    }

    public String getJszh() {
        return jszh;
    }

    public void setJszh(String jszh) {
        this.jszh = jszh;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getExcutelocation() {
        return excutelocation;
    }

    public void setExcutelocation(String excutelocation) {
        this.excutelocation = excutelocation;
    }

    public String getExcutedepartment() {
        return excutedepartment;
    }

    public void setExcutedepartment(String excutedepartment) {
        this.excutedepartment = excutedepartment;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLatefine() {
        return latefine;
    }

    public void setLatefine(String latefine) {
        this.latefine = latefine;
    }

    public String getPunishmentaccording() {
        return punishmentaccording;
    }

    public void setPunishmentaccording(String punishmentaccording) {
        this.punishmentaccording = punishmentaccording;
    }

    public String getIllegalentry() {
        return illegalentry;
    }

    public void setIllegalentry(String illegalentry) {
        this.illegalentry = illegalentry;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    /**
     * poundage and degreePoundage are kept as separate strings and are not derived from each other
     * in this class.
     */
    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    /**
     * canProcess and canprocessMsg are stored independently; setting one never changes the other.
     */
    public String getCanProcess() {
        return canProcess;
    }

    public void setCanProcess(String canProcess) {
        this.canProcess = canProcess;
    }

    /**
     * uniqueCode and secondaryUniqueCode are plain fields: this class does not enforce uniqueness,
     * and equals and hashCode are not overridden, so two records with the same codes are still
     * different objects.
     */
    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getSecondaryUniqueCode() {
        return secondaryUniqueCode;
    }

    public void setSecondaryUniqueCode(String secondaryUniqueCode) {
        this.secondaryUniqueCode = secondaryUniqueCode;
    }

    public String getDegreePoundage() {
        return degreePoundage;
    }

    public void setDegreePoundage(String degreePoundage) {
        this.degreePoundage = degreePoundage;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCanprocessMsg() {
        return canprocessMsg;
    }

    /**
     * The last setter, like every other one, overwrites the field with no check and returns
     * nothing, so each change must be made with its own call.
     */
    public void setCanprocessMsg(String canprocessMsg) {
        this.canprocessMsg = canprocessMsg;
    }
}
