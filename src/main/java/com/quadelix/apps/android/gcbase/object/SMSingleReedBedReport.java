/*
 * Holds one reed bed's findings for a visit as a mutable bean, and renders itself as JSON through
 * Gson in toString. Both constructors fill every field except the water-on-top text with empty
 * strings, zeros or false, so only that field starts null. The id comes from a fresh random UUID
 * on each new object. Several text setters flatten their input, turning line breaks into
 * underscores and percent signs into the word "percentage", while the other setters store values
 * as given. Gson reads fields directly, including the private skip flag, so the toString JSON
 * reflects the fields rather than the accessors.
 */
package com.quadelix.apps.android.gcbase.object;

import com.google.gson.Gson;

import java.util.UUID;

/**
 * Report on a single reed bed in a visit
 */
public class SMSingleReedBedReport {

    /**
     * Neither constructor sets it, so it starts false. It is private but not transient, so Gson
     * still writes it into the toString JSON.
     */
    private boolean _skip;

    /**
     * The only field that both constructors leave alone, so it is null until set_waterOnTop runs.
     * Gson omits null fields by default, so the key is missing from toString output until then.
     */
    public String _waterOnTop;
    /**
     * Field initializers run before either constructor body, so every new report gets its own
     * random UUID string. set_id or direct assignment replaces it.
     */
    public String _id = UUID.randomUUID().toString();
    public  String _visitID;
    public  int _bedNumber;
    public String _token;
    /**
     * Boxed Boolean: the constructors start it at false, but the setter accepts null, and unboxing
     * a null into a boolean throws NullPointerException.
     */
    public Boolean _reedBedDone;
    public String _notDoneReason;
    public  int _drainability;
    public String _inletSludge;
    public String _middleSludge;
    public String _outletSludge;
    public String _waterLevel;
    public String _weedGrowth;
    public String _comments;
    public String _bedVisualScore;
    /**
     * The same boxed-Boolean rule as _reedBedDone applies to these three flags: false from the
     * constructors, null only if a caller sets it.
     */
    public Boolean _evenDistribution;
    public Boolean _pipeworkIssues;
    public Boolean _visibleOverflow;
    /**
     * These ten fields are plain ints that start at 0 in both constructors. Their setters store
     * any value unchecked, negatives included.
     */
    public  int _removedWeeds;
    public  int _disposedWeedsOffSite;
    public  int _removedBrokenWeeds;
    public  int _checkedSludgeBuildUp;
    public  int _cleanedLevelControlPipework;
    public  int _roddedCollectionPipework;
    public  int _roddedDistributionPipework;
    public  int _cleanedDistributionTrough;
    public  int _clearFootpathOfReeds;
    public  int _conductivityTesting;
    public String _otherIssues;
    public String _reedBedType;
    /**
     * Both photo fields start at 0 and are stored as given by their setters.
     */
    public int _photosBefore;
    public int _photosAfter;
    public String _recommendations;

    public boolean is_skip() {
        return _skip;
    }
    public void set_skip(boolean value) {
        this._skip = value;
    }

    /**
     * The body matches the two-argument constructor except that the visit id is blank and the bed
     * number is 0. The assignments replace Java's null defaults with empty strings and autobox
     * false into the Boolean fields.
     */
    public SMSingleReedBedReport() {
        this._visitID = "";
        this._bedNumber = 0;
        this._token = "";
        this._reedBedDone = false;
        this._notDoneReason = "";
        this._drainability = 0;
        this._inletSludge = "";
        this._middleSludge = "";
        this._outletSludge = "";
        this._waterLevel = "";
        this._weedGrowth = "";
        this._comments = "";
        this._bedVisualScore = "";
        this._evenDistribution = false;
        this._pipeworkIssues = false;
        this._visibleOverflow = false;
        this._removedWeeds = 0;
        this._disposedWeedsOffSite = 0;
        this._removedBrokenWeeds = 0;
        this._checkedSludgeBuildUp = 0;
        this._cleanedLevelControlPipework = 0;
        this._roddedCollectionPipework = 0;
        this._roddedDistributionPipework = 0;
        this._cleanedDistributionTrough = 0;
        this._clearFootpathOfReeds = 0;
        this._conductivityTesting = 0;
        this._otherIssues = "";
        this._reedBedType = "";
        this._photosBefore = 0;
        this._photosAfter = 0;
        this._recommendations = "";
    }

    /**
     * Stores visitID and bedNumber as passed with no check, so a null id or a negative bed number
     * is kept. A field added later needs its starting value in both constructors, or it stays null
     * or 0 as _waterOnTop does.
     */
    public SMSingleReedBedReport(String visitID, int bedNumber) {
        this._visitID = visitID;
        this._bedNumber = bedNumber;
        this._token = "";
        this._reedBedDone = false;
        this._notDoneReason = "";
        this._drainability = 0;
        this._inletSludge = "";
        this._middleSludge = "";
        this._outletSludge = "";
        this._waterLevel = "";
        this._weedGrowth = "";
        this._comments = "";
        this._bedVisualScore = "";
        this._evenDistribution = false;
        this._pipeworkIssues = false;
        this._visibleOverflow = false;
        this._removedWeeds = 0;
        this._disposedWeedsOffSite = 0;
        this._removedBrokenWeeds = 0;
        this._checkedSludgeBuildUp = 0;
        this._cleanedLevelControlPipework = 0;
        this._roddedCollectionPipework = 0;
        this._roddedDistributionPipework = 0;
        this._cleanedDistributionTrough = 0;
        this._clearFootpathOfReeds = 0;
        this._conductivityTesting = 0;
        this._otherIssues = "";
        this._reedBedType = "";
        this._photosBefore = 0;
        this._photosAfter = 0;
        this._recommendations = "";
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String value) {
        this._id = value;
    }

    /**
     * is_reedBedDone and get_reedBedDone both return this same field, which may be null.
     */
    public Boolean is_reedBedDone() {
        return _reedBedDone;
    }

    public void set_reedBedDone(Boolean value) {
        this._reedBedDone = value;
    }

    public String get_visitID() {
        return _visitID;
    }

    public void set_visitID(String value) {
        this._visitID = value;
    }

    public int get_bedNumber() {
        return _bedNumber;
    }

    public void set_bedNumber(int value) {
        this._bedNumber = value;
    }

    public String get_token() {
        return _token;
    }

    public void set_token(String value) {
        this._token = value;
    }

    public int get_drainability() {
        return _drainability;
    }

    public void set_drainability(int value) {
        this._drainability = value;
    }

    public String get_inletSludge() {
        return _inletSludge;
    }

    public void set_inletSludge(String value) {
        // Flattens the text. For example, "30% sludge\nsoft" first becomes "30% sludge_soft" and
        // then "30percentage sludge_soft". Only the line feed is replaced, so "\r\n" leaves "\r_".
        // A null value throws NullPointerException because replace is called on it.
        this._inletSludge = value.replace("\n", "_").replace("%","percentage");
    }

    public String get_middleSludge() {
        return _middleSludge;
    }

    public void set_middleSludge(String value) {
        // Same two-step rewrite as set_inletSludge, with the same NullPointerException on null.
        this._middleSludge = value.replace("\n", "_").replace("%","percentage");
    }

    public String get_outletSludge() {
        return _outletSludge;
    }

    public void set_outletSludge(String value) {
        this._outletSludge = value.replace("\n", "_").replace("%","percentage");
    }

    public String get_waterLevel() {
        return _waterLevel;
    }

    public void set_waterLevel(String value) {
        // Same rewrite: "50%" is stored and later returned as "50percentage".
        this._waterLevel = value.replace("\n", "_").replace("%","percentage");
    }

    public String get_weedGrowth() {
        return _weedGrowth;
    }

    public void set_weedGrowth(String value) {
        this._weedGrowth = value.replace("\n", "_").replace("%","percentage");
    }

    public String get_comments() {
        return _comments;
    }

    public void set_comments(String value) {
        this._comments = value.replace("\n", "_").replace("%","percentage");
    }

    public String get_bedVisualScore() {
        return _bedVisualScore;
    }

    public void set_bedVisualScore(String value) {
        // The getter hands back the rewritten text, so a score entered as "80%" reads back as
        // "80percentage".
        this._bedVisualScore = value.replace("\n", "_").replace("%","percentage");
    }

    public Boolean is_evenDistribution() {
        return _evenDistribution;
    }

    public void set_evenDistribution(Boolean value) {
        this._evenDistribution = value;
    }

    public Boolean is_pipeworkIssues() {
        return _pipeworkIssues;
    }

    public void set_pipeworkIssues(Boolean value) {
        this._pipeworkIssues = value;
    }

    public Boolean is_visibleOverflow() {
        return _visibleOverflow;
    }

    public void set_visibleOverflow(Boolean value) {
        this._visibleOverflow = value;
    }

    public void set_removedWeeds(int value) {
        this._removedWeeds = value;
    }

    public void set_disposedWeedsOffSite(int value) {
        this._disposedWeedsOffSite = value;
    }

    public void set_removedBrokenWeeds(int value) {
        this._removedBrokenWeeds = value;
    }

    public void set_checkedSludgeBuildUp(int value) {
        this._checkedSludgeBuildUp = value;
    }

    public void set_cleanedLevelControlPipework(int value) {
        this._cleanedLevelControlPipework = value;
    }

    public void set_roddedDistributionPipework(int value) {
        this._roddedDistributionPipework = value;
    }

    public void set_cleanedDistributionTrough(int value) {
        this._cleanedDistributionTrough = value;
    }

    public void set_clearFootpathOfReeds(int value) {
        this._clearFootpathOfReeds = value;
    }

    public String get_otherIssues() {
        return _otherIssues;
    }

    public void set_otherIssues(String value) {
        // Same rewrite as the sludge setters. The getter returns the rewritten text, not what was
        // passed in.
        this._otherIssues = value.replace("\n","_").replace("%","percentage");
    }

    public void set_roddedCollectionPipework(int value) {
        this._roddedCollectionPipework = value;
    }

    public String get_notDoneReason() {
        return _notDoneReason;
    }

    public void set_notDoneReason(String value) {
        // Stored exactly as given, unlike the rewriting setters, so line breaks and percent signs
        // survive and null is accepted.
        this._notDoneReason = value;
    }

    public void set_conductivityTesting(int value) {
        this._conductivityTesting = value;
    }

    /**
     * Spelled with a capital R, while its getter is get_recommendations. Like set_notDoneReason,
     * it stores the value without any rewrite.
     */
    public void set_Recommendations(String value) {
        this._recommendations = value;
    }

    public String get_reedBedType() {
        return _reedBedType;
    }

    public void set_reedBedType(String value) {
        // Stored unaltered, with no line-break or percent rewrite.
        this._reedBedType = value;
    }

    public String get_waterOnTop() {
        return _waterOnTop;
    }

    public void set_waterOnTop(String value) {
        // The only way besides direct assignment to give _waterOnTop a value. Until then it is
        // null.
        this._waterOnTop = value;
    }

    /**
     * These get_ forms return the same fields as the is_ accessors above, so both names yield the
     * identical, possibly null, Boolean.
     */
    public Boolean get_reedBedDone() {
        return _reedBedDone;
    }

    public Boolean get_evenDistribution() {
        return _evenDistribution;
    }

    public Boolean get_pipeworkIssues() {
        return _pipeworkIssues;
    }

    public Boolean get_visibleOverflow() {
        return _visibleOverflow;
    }

    /**
     * Each int getter below returns 0 for a field that was never set, since both constructors
     * start them at 0.
     */
    public int get_removedWeeds() {
        return _removedWeeds;
    }

    public int get_disposedWeedsOffSite() {
        return _disposedWeedsOffSite;
    }

    public int get_removedBrokenWeeds() {
        return _removedBrokenWeeds;
    }

    public int get_checkedSludgeBuildUp() {
        return _checkedSludgeBuildUp;
    }

    public int get_cleanedLevelControlPipework() {
        return _cleanedLevelControlPipework;
    }

    public int get_roddedCollectionPipework() {
        return _roddedCollectionPipework;
    }

    public int get_roddedDistributionPipework() {
        return _roddedDistributionPipework;
    }

    public int get_cleanedDistributionTrough() {
        return _cleanedDistributionTrough;
    }

    public int get_clearFootpathOfReeds() {
        return _clearFootpathOfReeds;
    }

    public int get_conductivityTesting() {
        return _conductivityTesting;
    }

    public int get_photosBefore() {
        return _photosBefore;
    }

    public void set_photosBefore(int value) {
        this._photosBefore = value;
    }

    public int get_photosAfter() {
        return _photosAfter;
    }

    public void set_photosAfter(int value) {
        this._photosAfter = value;
    }

    public String get_recommendations() {
        return _recommendations;
    }

    /**
     * Builds a new Gson on each call and serializes this object's fields. For example, a fresh
     * report gives JSON with _skip false, _bedNumber 0 and empty strings, without _waterOnTop
     * while it is null.
     */
    public String toString() {

        Gson gson = new Gson();
        String jsonVersion = "";
        try {
            // If serialization throws, the stack trace is printed and the initial empty string is
            // returned, so callers get "" rather than an exception.
            jsonVersion = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonVersion;
    }
}
