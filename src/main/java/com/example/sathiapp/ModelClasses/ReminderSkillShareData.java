/*
 * Empty class that declares only a type name, with no fields or methods.
 */
package com.example.sathiapp.ModelClasses;

public class ReminderSkillShareData {

}
