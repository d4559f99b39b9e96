package enums;

/**
 * Named stored parameters; holds only the trial end date.
 */
public enum ParameterEnum {
	TRIALENDDATE,  // End date for the trial period
}
