/*
 * Serializable holder for a map from integer keys to BaseKeyVauleInfo illness-history selections.
 */
package com.dj.health.bean;

import java.io.Serializable;
import java.util.HashMap;

public class BundleMap implements Serializable {

    public HashMap<Integer, BaseKeyVauleInfo> illnessHistorySelectData;
}
