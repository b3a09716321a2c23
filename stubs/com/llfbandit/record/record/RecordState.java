// Stand-in for the record Flutter plugin's RecordState: only the members this project calls (the type itself).
package com.llfbandit.record.record;

public class RecordState {
}
