/*
 * Same three constants as ApplicationState, but as a distinct, incompatible type.
 */
package com.evsaza.dungar.device.info;

public enum ApplicationStateScratch {
    IDLE,
    Counter_start,
    couner_Stop
}
