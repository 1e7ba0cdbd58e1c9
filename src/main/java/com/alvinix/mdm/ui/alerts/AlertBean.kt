package com.alvinix.mdm.ui.alerts

/**
 * One row of the alerts list; a null or empty certAlias hides the second line.
 */
class AlertBean(val text: String?, val certAlias: String?)
