/*
 * Enum holding three constants, IDLE, Counter_start and couner_Stop, with no fields.
 */
package com.evsaza.dungar.device.info;

public enum ApplicationState {
    IDLE,
    Counter_start,
    couner_Stop
}
