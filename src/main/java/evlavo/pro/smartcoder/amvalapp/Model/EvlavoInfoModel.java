/*
 * Gson fills the fields of this class from a JSON object, matching each field by the key in its
 * SerializedName, which must agree with the reply's key letter for letter. Every field is typed
 * Object, so Gson keeps each value in its generic form: text as String, numbers as Double, nested
 * objects as maps and arrays as lists. Getters hand these values back without converting them, and
 * the fallback to "" happens at read time, leaving the field itself null.
 */
package evlavo.pro.smartcoder.amvalapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An asset's record. A text field that the reply leaves out or sets to null reads as empty text.
 */
public class EvlavoInfoModel {
    /**
     * Expose matters only to a Gson built with excludeFieldsWithoutExposeAnnotation, which skips
     * any field lacking it; a plain Gson reads every field here either way.
     */
    @SerializedName("Onvan")
    @Expose
    private Object onvan;
    @SerializedName("Desc")
    @Expose
    private Object desc;
    @SerializedName("ShomarePelakGhadim")
    @Expose
    private Object shomarePelakGhadim;
    @SerializedName("ShomarePelak")
    @Expose
    private Object shomarePelak;
    @SerializedName("TaghsimatMogheyati")
    @Expose
    private Object taghsimatMogheyati;
    @SerializedName("Shakhs")
    @Expose
    private Object shakhs;
    @SerializedName("KeshvarSazande")
    @Expose
    private Object keshvarSazande;
    @SerializedName("ShomareSerial")
    @Expose
    private Object shomareSerial;
    @SerializedName("Modell")
    @Expose
    private Object modell;
    /**
     * A numeric reply such as "Vazn": 12 arrives as the Double 12.0, so printing the value gives
     * 12.0, not 12.
     */
    @SerializedName("Vazn")
    @Expose
    private Object vazn;
    @SerializedName("Rang")
    @Expose
    private Object rang;
    @SerializedName("Jens")
    @Expose
    private Object jens;
    /**
     * The amount fields from here to EstehlakAnbashte are also Object; a numeric value arrives as
     * a Double and a quoted one as a String, so callers must handle both.
     */
    @SerializedName("GhaymatKharid")
    @Expose
    private Object ghaymatKharid;
    @SerializedName("ArzeshDaftari")
    @Expose
    private Object arzeshDaftari;
    @SerializedName("ArzeshBimei")
    @Expose
    private Object arzeshBimei;
    @SerializedName("GhaymatEsghat")
    @Expose
    private Object ghaymatEsghat;
    @SerializedName("HazineRahandazi")
    @Expose
    private Object hazineRahandazi;
    @SerializedName("OmrMofid")
    @Expose
    private Object omrMofid;
    @SerializedName("EstehlakAnbashte")
    @Expose
    private Object estehlakAnbashte;
    @SerializedName("VaziatEvlavo")
    @Expose
    private Object vaziatEvlavo;
    @SerializedName("GoroohEvlavo")
    @Expose
    private Object goroohEvlavo;
    @SerializedName("TabagheEvlavo")
    @Expose
    private Object tabagheEvlavo;
    @SerializedName("Id")
    @Expose
    private Object id;

    /**
     * The one getter with no fallback: it returns null when the reply has no Id.
     */
    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    /**
     * A non-null value is returned unchanged, so a numeric Onvan still comes back as a Double, not
     * as text.
     */
    public Object getOnvan() {
        return onvan == null ? "" : onvan;
    }

    /**
     * Stores the value as given; setting null makes getOnvan return "" again.
     */
    public void setOnvan(Object onvan) {
        this.onvan = onvan;
    }

    public Object getShomarePelakGhadim() {
        return shomarePelakGhadim == null ? "" : shomarePelakGhadim;
    }

    public void setShomarePelakGhadim(Object shomarePelakGhadim) {
        this.shomarePelakGhadim = shomarePelakGhadim;
    }

    public Object getShomarePelak() {
        return shomarePelak == null ? "" : shomarePelak;
    }

    public void setShomarePelak(Object shomarePelak) {
        this.shomarePelak = shomarePelak;
    }

    public Object getTaghsimatMogheyati() {
        return taghsimatMogheyati == null ? "" : taghsimatMogheyati;
    }

    public void setTaghsimatMogheyati(Object taghsimatMogheyati) {
        this.taghsimatMogheyati = taghsimatMogheyati;
    }

    public Object getShakhs() {
        return shakhs == null ? "" : shakhs;
    }

    public void setShakhs(Object shakhs) {
        this.shakhs = shakhs;
    }

    public Object getKeshvarSazande() {
        return keshvarSazande == null ? "" : keshvarSazande;
    }

    public void setKeshvarSazande(Object keshvarSazande) {
        this.keshvarSazande = keshvarSazande;
    }

    public Object getShomareSerial() {
        return shomareSerial == null ? "" : shomareSerial;
    }

    public void setShomareSerial(Object shomareSerial) {
        this.shomareSerial = shomareSerial;
    }

    public Object getModell() {
        return modell == null ? "" : modell;
    }

    public void setModell(Object modell) {
        this.modell = modell;
    }

    public Object getVazn() {
        return vazn == null ? "" : vazn;
    }

    public void setVazn(Object vazn) {
        this.vazn = vazn;
    }

    public Object getRang() {
        return rang == null ? "" : rang;
    }

    public void setRang(Object rang) {
        this.rang = rang;
    }

    public Object getJens() {
        return jens == null ? "" : jens;
    }

    public void setJens(Object jens) {
        this.jens = jens;
    }

    public Object getGhaymatKharid() {
        return ghaymatKharid == null ? "" : ghaymatKharid;
    }

    public void setGhaymatKharid(Object ghaymatKharid) {
        this.ghaymatKharid = ghaymatKharid;
    }

    public Object getArzeshDaftari() {
        return arzeshDaftari == null ? "" : arzeshDaftari;
    }

    public void setArzeshDaftari(Object arzeshDaftari) {
        this.arzeshDaftari = arzeshDaftari;
    }

    public Object getArzeshBimei() {
        return arzeshBimei == null ? "" : arzeshBimei;
    }

    public void setArzeshBimei(Object arzeshBimei) {
        this.arzeshBimei = arzeshBimei;
    }

    public Object getGhaymatEsghat() {
        return ghaymatEsghat == null ? "" : ghaymatEsghat;
    }

    public void setGhaymatEsghat(Object ghaymatEsghat) {
        this.ghaymatEsghat = ghaymatEsghat;
    }

    public Object getHazineRahandazi() {
        return hazineRahandazi == null ? "" : hazineRahandazi;
    }

    public void setHazineRahandazi(Object hazineRahandazi) {
        this.hazineRahandazi = hazineRahandazi;
    }

    public Object getOmrMofid() {
        return omrMofid == null ? "" : omrMofid;
    }

    public void setOmrMofid(Object omrMofid) {
        this.omrMofid = omrMofid;
    }

    public Object getEstehlakAnbashte() {
        return estehlakAnbashte == null ? "" : estehlakAnbashte;
    }

    public void setEstehlakAnbashte(Object estehlakAnbashte) {
        this.estehlakAnbashte = estehlakAnbashte;
    }

    /**
     * VaziatEvlavo, GoroohEvlavo and TabagheEvlavo follow the same null-to-"" rule; a nested
     * object in the reply comes back as a map.
     */
    public Object getVaziatEvlavo() {
        return vaziatEvlavo == null ? "" : vaziatEvlavo;
    }

    public void setVaziatEvlavo(Object vaziatEvlavo) {
        this.vaziatEvlavo = vaziatEvlavo;
    }

    public Object getGoroohEvlavo() {
        return goroohEvlavo == null ? "" : goroohEvlavo;
    }

    public void setGoroohEvlavo(Object goroohEvlavo) {
        this.goroohEvlavo = goroohEvlavo;
    }

    public Object getTabagheEvlavo() {
        return tabagheEvlavo == null ? "" : tabagheEvlavo;
    }

    public void setTabagheEvlavo(Object tabagheEvlavo) {
        this.tabagheEvlavo = tabagheEvlavo;
    }

    /**
     * Desc is declared second but read and written last; its place in the class has no effect on
     * how Gson matches it.
     */
    public Object getDesc() {
        return desc == null ? "" : desc;
    }

    /**
     * Gson leaves null fields out when writing by default, so a field set to null is left out of
     * the JSON rather than written as "".
     */
    public void setDesc(Object desc) {
        this.desc = desc;
    }
}
