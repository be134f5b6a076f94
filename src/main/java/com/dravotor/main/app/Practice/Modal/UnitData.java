package com.dravotor.main.app.Practice.Modal;

import java.io.Serializable;

/**
 * Unit data kept in the preferences (SharedPreference.getUnitData()). The screens only hold it.
 */
public class UnitData implements Serializable {
}
