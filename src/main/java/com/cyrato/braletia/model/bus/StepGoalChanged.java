package com.cyrato.braletia.model.bus;

/**
 * Indicate StepGoal Has Been Changed
 *
 */
public class StepGoalChanged {
}
