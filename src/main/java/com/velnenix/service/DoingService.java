/*
 * Storage operations for activities, their details and their applications; lookups go by string
 * id, user id, or id plus time, and each save returns a long.
 */
package com.velnenix.service;

import com.velnenix.bean.Activitys;
import com.velnenix.bean.ActivitysApply;
import com.velnenix.bean.ActivitysDetail;

import java.util.List;

public interface DoingService {

	void updateCount(String id);

	long saveActivityDetail(ActivitysDetail detail);

	long saveActivitysApply(String id, long time);

	ActivitysDetail getActivityDetail(String id);

	long saveActivitys(List<Activitys> list);

	List<Activitys> getActivitys();

	List<Activitys> getJoinedActivitys(long uid);

	ActivitysApply getActivitysApply(String sid, long time);

	Activitys getActivitys(String id);
}
