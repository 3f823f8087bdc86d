/*
 * Provides question-bank and practice-history access through two databases reached via
 * DaoSessionProvider: a question database copied from a raw resource into the app's database
 * directory, and a record database of exam results, exam answer records, exercise records and
 * mistake entries. The first getInstance call builds the singleton, and its constructor makes sure
 * the question file exists and matches the version stored in preferences, copying it again when
 * needed. Question queries are raw SQL assembled by concatenating ints and comma-joined ID lists.
 * Record reads, inserts and deletes use greenDAO QueryBuilder filtered by car type and subject.
 * Many queries drop chapters 107 and 108 unless ViewUtils.isShanghai is true or the given city
 * text contains 上海.
 */
package com.symezo.subjectone.examdb;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dalnotra.subjectone.R;
import com.dalnotra.subjectone.MyApplication;
import com.symezo.subjectone.config.AppConfig;
import com.symezo.subjectone.database.entity.ExamQuestions;
import com.symezo.subjectone.database.entity.ExamRecord;
import com.symezo.subjectone.database.entity.ExamResult;
import com.symezo.subjectone.database.entity.ExerciseRecord;
import com.symezo.subjectone.database.entity.MistakeCollection;
import com.symezo.subjectone.database.gen.ExamRecordDao;
import com.symezo.subjectone.database.gen.ExamResultDao;
import com.symezo.subjectone.database.gen.ExerciseRecordDao;
import com.symezo.subjectone.database.gen.MistakeCollectionDao;
import com.symezo.subjectone.database.question.ExamQuestionsDao;
import com.symezo.subjectone.util.AssetImageLoader;
import com.symezo.subjectone.util.PreferenceUtils;
import com.symezo.subjectone.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Single shared access point; callers reach every method through getInstance and never construct
 * it directly.
 */
public class ExamDataManager {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile ExamDataManager instance = null;
	/**
	 * Application context, assigned in initDatabase and again in reinitDatabase. Every
	 * DaoSessionProvider call in this class passes it.
	 */
	private Context context;

	// 数据库
	private ExamDataManager() {
		// The database check and possible file copy run here, on whichever thread first calls
		// getInstance.
		initDatabase();
	}

	/**
	 * Returns the question IDs used by the newest saved exam results for this car type and
	 * subject, as strings and with duplicates kept. Each quesitionids value holds several IDs
	 * joined by ';'. For example, rows "12;40" and "7" produce ["12", "40", "7"].
	 * getRandomExamQuestions pastes these strings into its SQL unchanged.
	 */
	private List<String> recentQuestionIds(int carType, int subject) {
		List<String> recentQuestionIds = new ArrayList<String>();
		List<String> recentQuestionIdsList = new ArrayList<String>();
        // The LIMIT value is appended by the branch below. Because the rows are ordered by time
        // descending, the newest results come first.
        String sql = "select quesitionids from exam_result where cartype = " + carType + " and subject = " + subject + " order by time desc limit ";
		// Both branches append 7, so every car type looks back over at most 7 results.
		if (carType == 3) {
			sql += "7";
		} else {
			sql += "7";
		}
		// 获取数据库
		Cursor cursor = DaoSessionProvider.getRecordSession(context).getDatabase().rawQuery(sql, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					// The column index is looked up through the generated property name, so a
					// renamed property changes the name looked up here as well.
					String quesitionids = cursor.getString(cursor.getColumnIndex(ExamResultDao.Properties.Quesitionids.columnName));
					recentQuestionIdsList.add(quesitionids);
				} while (cursor.moveToNext());
			}
			// The cursor is closed before splitting; all the values needed are already copied into
			// the list.
			cursor.close();
		}
		for (String quesitionids : recentQuestionIdsList) {
			// String.split drops trailing empty pieces, so "12;40;" gives ["12","40"]. An empty
			// value gives [""], which the caller skips with TextUtils.isEmpty.
			String[] strings = quesitionids.split(";");
			if (strings != null && strings.length > 0) {
				recentQuestionIds.addAll(Arrays.asList(strings));
			}
		}
		return recentQuestionIds;
	}

	/**
	 * Double-checked locking. The unsynchronized first check avoids taking the lock once the
	 * instance exists. The second check inside the lock stops two threads that both saw null from
	 * each building an instance.
	 */
	public static ExamDataManager getInstance() {
		if (instance == null) {
			synchronized (ExamDataManager.class) {
				if (instance == null) {
					instance = new ExamDataManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Chooses one of three cases. If the question file is missing, it copies the file, stores
	 * version 1025 and stops. If the file exists and the stored version is below 1025, it copies
	 * the file over again. Otherwise it does nothing. For example, a stored value of 1019 also
	 * sets AppConfig.legacyDbReplaced, a value of 1022 only recopies, and 1025 leaves the file
	 * alone.
	 */
	private void initDatabase() {
		context = MyApplication.getInstance().getApplicationContext();
		// update db
		int dbVersion = PreferenceUtils.getInt(context, "db_version");
        String path = context.getDatabasePath(DaoSessionProvider.QUESTION_DB_NAME).getPath();
		File file = new File(path);
		if (!file.exists()) {
			try {
				// The version is written only after the copy returns. If the copy throws, the
				// preference keeps its old value and the copy is tried again the next time the
				// class is initialised.
				AssetImageLoader.copyRawFile(context, path, R.raw.km1_exam_questions);
				PreferenceUtils.putInt(context, "db_version",
						1025);
			} catch (Exception e) {
				Log.i("liuqf", "copyRawFile error1");
			}
			// Returns early because a fresh copy is already at the current version, so the upgrade
			// check below is not needed.
			return;
		}
		if (dbVersion < 1025) {
			if (dbVersion <= 1019) {
				// The flag is set before the copy is attempted, so it stays set even if the copy
				// below throws.
				AppConfig.legacyDbReplaced = true;
			}
			try {
                // Overwrites the existing file in place. Unlike reinitDatabase, this path makes no
                // DaoSessionProvider.resetSessions call.
                AssetImageLoader.copyRawFile(context, path, R.raw.km1_exam_questions);
                PreferenceUtils.putInt(context, "db_version",
						1025);
			} catch (Exception e) {
				Log.i("liuqf", "copyRawFile error2");
			}

		}
	}

	/**
	 * Loads every exercise record with no filter. remapChapterIds is the only caller.
	 */
	private List<ExerciseRecord> loadExerciseRecords() {
		return DaoSessionProvider.getRecordSession(context).getExerciseRecordDao().queryBuilder().list();
	}

	/**
	 * Loads every mistake entry with no filter. remapChapterIds is the only caller.
	 */
	private List<MistakeCollection> loadMistakeCollections() {
		return DaoSessionProvider.getRecordSession(context).getMistakeCollectionDao().queryBuilder().list();
	}

	/**
	 * Builds a map from question ID to chapter ID using the question database. It returns null for
	 * a null or empty list. IDs absent from the question bank get no key, so map lookups for them
	 * return null. For example, input [5, null, 9] queries "questionid in (5,9)".
	 */
	private Map<Integer, Integer> queryChapterIdsByQuestionIds(List<Integer> questionids) {
		if (questionids == null || questionids.size() <= 0) {
			return null;
		}
		StringBuilder where = new StringBuilder();
		for (Integer questionid : questionids) {
			// Null IDs are skipped so that the string "null" never enters the IN list.
			if (questionid == null) {
				continue;
			}
			where.append(questionid + ",");
		}
		// Removes the trailing comma left by the loop, turning "5,9," into "5,9".
		if (where.length() > 0) {
			where.deleteCharAt(where.length() - 1);
		}
		String condition = "questionid in (" + where.toString() + ") ";
		// 获取数据库
		String sql = "select questionid,chapterid from " + "exam_questions" + " where " + condition;
		Map<Integer, Integer> chapterIdMap = new HashMap<Integer, Integer>();
		Cursor cursor = DaoSessionProvider.getQuestionSession(context).getDatabase().rawQuery(sql, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					int questionid = cursor.getInt(cursor.getColumnIndex("questionid"));
					int chapterid = cursor.getInt(cursor.getColumnIndex("chapterid"));
					// If a question ID appears twice in the result, the later row overwrites the
					// earlier one in the map.
					chapterIdMap.put(questionid, chapterid);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return chapterIdMap;
	}

	/**
	 * Returns mistake question IDs for one car type, subject and mode code, sorted ascending. A
	 * negative chapterId means all chapters. Unlike countMistakes, chapters 107 and 108 are not
	 * excluded here.
	 */
	public List<Integer> getMistakeQuestionIds(int carType, int subject,
			int chapterId, int modeCode) {
		List<Integer> questionIds = new ArrayList<Integer>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT questionid FROM mistake_collection WHERE cartype = "
				+ carType + " AND subject = " + subject);
		// 章节
		if (chapterId >= 0) {
			sql.append(" AND chapterid = " + chapterId);
		}
		// The mc column is always filtered, so entries saved under a different mode code never
		// appear.
		sql.append(" AND mc = " + modeCode);
		// order by
		sql.append(" order by questionid ASC");
		// 获取数据库
		Cursor cursor = DaoSessionProvider.getRecordSession(context).getDatabase().rawQuery(sql.toString(), null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					questionIds.add(cursor.getInt(cursor.getColumnIndex(MistakeCollectionDao.Properties.Questionid.columnName)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return questionIds;
	}

	/**
	 * Counts mistake entries. Each where call on the builder adds a condition that is ANDed with
	 * the others. A chapterId of exactly -1 means all chapters, minus 107 and 108 when isShanghai
	 * is false. Any other value, including -2, becomes an equality filter. A non-negative
	 * questionId narrows the count to one question, which lets callers use it as a membership
	 * test.
	 */
	public long countMistakes(int carType, int subject, int chapterId,
			int modeCode, int questionId) {
		 QueryBuilder<MistakeCollection> queryBuilder = DaoSessionProvider.getRecordSession(context)
				.getMistakeCollectionDao().queryBuilder();
		queryBuilder.where(MistakeCollectionDao.Properties.Cartype.eq(carType),
				MistakeCollectionDao.Properties.Subject.eq(subject));
		queryBuilder.where(MistakeCollectionDao.Properties.Mc.eq(modeCode));
		if (chapterId != -1) {
			queryBuilder.where(MistakeCollectionDao.Properties.Chapterid.eq(chapterId));
		} else if (!ViewUtils.isShanghai(context)) {
			queryBuilder.where(MistakeCollectionDao.Properties.Chapterid.notIn(107, 108));
		}
		if (questionId >= 0) {
			queryBuilder.where(MistakeCollectionDao.Properties.Questionid.eq(questionId));
		}
		return queryBuilder.count();
	}

	/**
	 * Draws a randomised exam from the question database. Each subquery takes a fixed number of
	 * random rows for one chapter and one type; UNION merges them, and the outer ORDER BY puts all
	 * type 0 questions before type 1, shuffled within each group. Quotas add up to 100 for car
	 * types 0, 1 and 2 in both city variants, and to 50 for car type 3. These are upper limits,
	 * because a subquery returns fewer rows when the exclusion leaves fewer candidates. Every
	 * subquery fixes subject = 1; the subject argument only affects which recent results are
	 * excluded.
	 */
	public List<ExamQuestions> getRandomExamQuestions(int carType, int subject) {
		StringBuilder sql = new StringBuilder();
		List<String> recentQuestionIds = recentQuestionIds(carType, subject);
		String filter = "";
		// With no recent results, filter stays empty and the subqueries draw from the whole
		// chapter.
		if (null != recentQuestionIds && recentQuestionIds.size() > 0) {
			StringBuilder where = new StringBuilder();
			for (String questionid : recentQuestionIds) {
				// Skips empty pieces, such as the [""] produced by splitting an empty stored
				// value.
				if (TextUtils.isEmpty(questionid)) {
					continue;
				}
				where.append(questionid + ",");
			}
			if (where.length() > 0) {
				where.deleteCharAt(where.length() - 1);
			}
			// For example, recent IDs ["12","40","7"] give "and questionid not in (12,40,7) ". The
			// trailing space keeps it separate from the ORDER BY text that follows, and each WHERE
			// fragment ends with a space for the same reason.
			filter = "and questionid not in (" + where.toString() + ") ";
		}
		if (carType == 0) {
			// Read once and used twice: for the chapter 102 quotas (19/40 versus 21/42, each
			// summing to 100 with the rest) and for whether the chapter 107 and 108 subqueries are
			// added.
			boolean shanghai = ViewUtils.isShanghai(context);
			sql.append("select * from(");
			// Each subquery is wrapped in its own select so that its ORDER BY random() and LIMIT
			// apply before the UNION instead of to the combined result.
			sql.append("select * from(select * from exam_questions WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 9) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 8) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 19) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 40) UNION ");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 21) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 42) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 2) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 5) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ");
			sql.append(filter);
			// The chapter 106 type 1 subquery is left open here. In the city branch it is closed
			// with UNION and the 107/108 subqueries follow. The line after the branch always
			// closes whichever subquery comes last.
			if (shanghai) {
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 1 ");
				sql.append(filter);
			}
			// Closes the last subquery and the outer select. Sorting by type first and then
			// random() keeps the type groups together while shuffling the order inside each group.
			sql.append("ORDER BY random() limit 1)) ORDER BY type,random()");
		} else if (carType == 1) {
			// Car type 1 draws the shared cartype 0 chapters with smaller chapter 102 quotas
			// (18/38 or 20/40), plus 1 + 2 questions from its own chapter 111, totalling 100.
			boolean shanghai = ViewUtils.isShanghai(context);
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 9) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 8) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 18) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 38) UNION ");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 20) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 40) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 2) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 5) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ");
			sql.append(filter);
			if (shanghai) {
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 1 ");
				sql.append(filter);
			}
			// Closes chapter 106 type 1, or chapter 108 type 1 in the city branch, before the
			// car-type-specific chapter 111 subqueries.
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 1 AND subject = 1 AND chapterid = 111 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 1 AND subject = 1 AND chapterid = 111 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 2)) ORDER BY type,random()");
		} else if (carType == 2) {
			// Car type 2 uses chapter 102 quotas of 18/39 or 20/41 and adds 1 + 1 questions from
			// chapter 121, totalling 100.
			boolean shanghai = ViewUtils.isShanghai(context);
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 9) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 8) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 18) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 39) UNION ");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 20) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 41) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 2) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 5) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ");
			sql.append(filter);
			if (shanghai) {
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 1 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 0 ");
				sql.append(filter);
				sql.append("ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 1 ");
				sql.append(filter);
			}
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 2 AND subject = 1 AND chapterid = 121 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 2 AND subject = 1 AND chapterid = 121 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1)) ORDER BY type,random()");
		} else if (carType == 3) {
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 3 AND subject = 1 AND chapterid = 131 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 131 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 6) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 132 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 12) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 132 AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 22) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid =133 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid =134 AND type = 0 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 1) UNION ");
			// The type 1 questions of chapters 133 and 134 share one pool and one quota of 2.
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid in (133,134) AND type = 1 ");
			sql.append(filter);
			sql.append("ORDER BY random() limit 2)) ORDER BY type,random()");
		}
		List<ExamQuestions> list = new ArrayList<ExamQuestions>();
		// A failure is printed and swallowed. The method then returns whatever rows were added
		// before the exception, or an empty list if the query itself failed.
		try {
			Cursor cursor = DaoSessionProvider.getQuestionSession(context).getDatabase().rawQuery(sql.toString(), null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					do {
						ExamQuestions question = new ExamQuestions();
						// Copies every column the screens use into a new ExamQuestions. The same
						// mapping is repeated in getPracticeQuestions and getQuestionsByMode, so a
						// schema change must be made in all three places.
						question.setQuestionid(cursor.getInt(cursor.getColumnIndex("questionid")));
						question.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
						question.setOptiona(cursor.getString(cursor.getColumnIndex("optiona")));
						question.setOptionb(cursor.getString(cursor.getColumnIndex("optionb")));
						question.setOptionc(cursor.getString(cursor.getColumnIndex("optionc")));
						question.setOptiond(cursor.getString(cursor.getColumnIndex("optiond")));
						question.setImage(cursor.getString(cursor.getColumnIndex("image")));
						question.setType(cursor.getInt(cursor.getColumnIndex("type")));
						question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
						question.setChapterid(cursor.getInt(cursor.getColumnIndex("chapterid")));
						question.setClassid(cursor.getString(cursor.getColumnIndex("classid")));
						question.setCartype(cursor.getInt(cursor.getColumnIndex("cartype")));
						question.setSubject(cursor.getInt(cursor.getColumnIndex("subject")));
						question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
						list.add(question);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

    /**
     * Copies the question database over again regardless of the stored version, then resets the
     * DAO sessions so later getQuestionSession calls open the new file. The context is reassigned
     * first so the method uses the application context even though it also runs outside the
     * constructor.
     */
    public void reinitDatabase() {
		context = MyApplication.getInstance().getApplicationContext();
        String path = context.getDatabasePath(DaoSessionProvider.QUESTION_DB_NAME).getPath();
        try {
            AssetImageLoader.copyRawFile(context, path, R.raw.km1_exam_questions);
			// The reset comes after the copy so that reopened sessions see the new file. If the
			// copy throws, the reset and the version write are both skipped.
			DaoSessionProvider.resetSessions();
			PreferenceUtils.putInt(context, "db_version",
					1025);
		} catch (Exception e) {
			Log.i("liuqf", "reInitDbFile copyRawFile error");
		}
		// Runs outside the try block, so the record session is requested whether or not the copy
		// succeeded.
		DaoSessionProvider.getRecordSession(context);
	}

	/**
	 * Rewrites the chapterid of every exercise record and every mistake entry using the chapter
	 * the question bank currently assigns to its question ID. Each table is saved in one
	 * transaction. A table is left untouched when it has no records.
	 */
	public void remapChapterIds() {
		List<ExerciseRecord> exerciseRecords = loadExerciseRecords();
		List<Integer> questionIds = new ArrayList<Integer>();
		if (exerciseRecords != null) {
			for (ExerciseRecord exerciseRecord : exerciseRecords) {
				if (exerciseRecord == null) {
					continue;
				}
				questionIds.add(exerciseRecord.getQuestionid());
			}
			if (questionIds.size() > 0) {
				Map<Integer, Integer> chapterIdMap = queryChapterIdsByQuestionIds(questionIds);
				if (chapterIdMap != null) {
					for (ExerciseRecord exerciseRecord : exerciseRecords) {
						// For a question ID missing from the question bank, Map.get returns null,
						// and that value is passed to setChapterid as is.
						exerciseRecord.setChapterid(chapterIdMap.get(exerciseRecord.getQuestionid()));
					}
					// updateInTx writes the whole list in one transaction, so a failure leaves the
					// table unchanged.
					DaoSessionProvider.getRecordSession(context).getExerciseRecordDao().updateInTx(exerciseRecords);
				}
			}
		}
		List<MistakeCollection> mistakeCollections = loadMistakeCollections();
		// A fresh list keeps the mistake IDs separate from the exercise IDs collected above.
		questionIds = new ArrayList<Integer>();
		if (mistakeCollections != null) {
			for (MistakeCollection mistakeCollection : mistakeCollections) {
				if (mistakeCollection == null) {
					continue;
				}
				questionIds.add(mistakeCollection.getQuestionid());
			}
			if (questionIds.size() > 0) {
				Map<Integer, Integer> chapterIdMap = queryChapterIdsByQuestionIds(questionIds);
				if (chapterIdMap != null) {
					for (MistakeCollection mistakeCollection : mistakeCollections) {
						mistakeCollection.setChapterid(chapterIdMap.get(mistakeCollection.getQuestionid()));
					}
					DaoSessionProvider.getRecordSession(context).getMistakeCollectionDao().updateInTx(mistakeCollections);
				}
			}
		}
	}

	/**
	 * Bulk-deletes exam answer records for one car type and subject. The Without-Detaching variant
	 * runs the DELETE but leaves any already loaded entities in greenDAO's identity scope.
	 */
	public void deleteExamRecords(int cartype, int subject) {
		 QueryBuilder<ExamRecord> deleteBuilder = DaoSessionProvider.getRecordSession(context).getExamRecordDao()
				.queryBuilder();
		deleteBuilder.where(ExamRecordDao.Properties.Cartype.eq(cartype),ExamRecordDao.Properties.Subject.eq(subject));
		deleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Bulk-deletes exam results for one car type and subject. Only this table is touched; exam
	 * records are removed separately by deleteExamRecords.
	 */
	public void deleteExamResults(int cartype, int subject) {
		QueryBuilder<ExamResult> deleteBuilder = DaoSessionProvider.getRecordSession(context).getExamResultDao()
				.queryBuilder();
		deleteBuilder.where(ExamResultDao.Properties.Cartype.eq(cartype),
				ExamResultDao.Properties.Subject.eq(subject));
		deleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Deletes exercise records for one car type and subject, optionally narrowed. "special" with
	 * classId >= 0 matches classid exactly as the string form of classId; "chapter" with chapterId
	 * >= 0 matches the chapter. Any other type, or a negative ID, deletes every record for that
	 * car type and subject. type must not be null, because a switch on a null String throws
	 * NullPointerException.
	 */
	public void deleteExerciseRecords(int cartype, int subject,
			String type, int chapterId, int classId) {
		 QueryBuilder<ExerciseRecord> deleteBuilder = DaoSessionProvider.getRecordSession(context)
				.getExerciseRecordDao().queryBuilder();
		deleteBuilder.where(ExerciseRecordDao.Properties.Cartype.eq(cartype),ExerciseRecordDao.Properties.Subject.eq(subject));
		switch (type) {
		case "special":
			if (classId >= 0) {
				deleteBuilder.where(ExerciseRecordDao.Properties.Classid.eq(String.valueOf(classId)));
			}
			break;

		case "chapter":
			if (chapterId >= 0) {
				deleteBuilder.where(ExerciseRecordDao.Properties.Chapterid.eq(chapterId));
			}
			break;
		default:
			break;
		}
		deleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Deletes mistake entries for one car type, subject and mode code. A negative questionId
	 * removes all of them; a non-negative one removes only that question's entries.
	 */
	public void deleteMistakes(int carType, int subject, int questionId,
			int modeCode) {
		QueryBuilder<MistakeCollection> deleteBuilder = DaoSessionProvider.getRecordSession(context).getMistakeCollectionDao().queryBuilder();
		deleteBuilder.where(MistakeCollectionDao.Properties.Cartype.eq(carType),
				MistakeCollectionDao.Properties.Subject.eq(subject));
		deleteBuilder.where(MistakeCollectionDao.Properties.Mc.eq(modeCode));
		if (questionId >= 0) {
			deleteBuilder.where(MistakeCollectionDao.Properties.Questionid.eq(questionId));
		}
		deleteBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/**
	 * Inserts the whole list in one transaction.
	 */
	public void saveExamRecords(List<ExamRecord> examRecordsList) {
		DaoSessionProvider.getRecordSession(context).getExamRecordDao().insertInTx(examRecordsList);
	}

	/**
	 * Returns the row ID assigned by greenDAO's insert.
	 */
	public long saveExamResult(ExamResult examResult) {
		return DaoSessionProvider.getRecordSession(context).getExamResultDao().insert(examResult);
	}

	/**
	 * Plain insert with no duplicate check, so the same question can have several exercise
	 * records.
	 */
	public void saveExerciseRecord(ExerciseRecord exerciseRecord) {
		DaoSessionProvider.getRecordSession(context).getExerciseRecordDao().insert(exerciseRecord);
	}

	/**
	 * Inserts the entry only when no row already has the same car type, subject, mode code and
	 * question ID. The chapter is not part of this key. The count and the insert run as two
	 * separate statements.
	 */
	public void saveMistakeIfAbsent(MistakeCollection mistakeCollection) {
		QueryBuilder<MistakeCollection> queryBuilder = DaoSessionProvider.getRecordSession(context)
				.getMistakeCollectionDao().queryBuilder();
		queryBuilder.where(MistakeCollectionDao.Properties.Cartype.eq(mistakeCollection.getCartype()), MistakeCollectionDao.Properties.Subject.eq(mistakeCollection.getSubject()));
		queryBuilder.where(MistakeCollectionDao.Properties.Mc.eq(mistakeCollection.getMc()));
		queryBuilder.where(MistakeCollectionDao.Properties.Questionid.eq(mistakeCollection.getQuestionid()));
		long count = queryBuilder.count();
		if (count <= 0) {
			DaoSessionProvider.getRecordSession(context).getMistakeCollectionDao().insert(mistakeCollection);
		}
	}

	/**
	 * Returns the distinct chapter IDs for a car type, in ascending order. Car types 0 and 3 use
	 * only their own rows; any other type also includes the shared cartype 0 chapters. For
	 * example, carType 1 gives "cartype in(0,1)". Chapters 107 and 108 are dropped unless
	 * isShanghai is true.
	 */
	public List<Integer> getChapterIds(int carType, int subject) {
		List<Integer> chapterIds = new ArrayList<Integer>();
		StringBuilder sql = new StringBuilder();
		if (carType == 0 || carType == 3) {
			sql.append("SELECT DISTINCT chapterid FROM exam_questions WHERE cartype ="
					+ carType + " AND subject =" + subject);
		} else {
			sql.append("SELECT DISTINCT chapterid FROM exam_questions WHERE cartype in(0,"
					+ carType + ") AND subject =" + subject);
		}
		if (!ViewUtils.isShanghai(context)) {
			sql.append(" AND chapterid not in (107,108)");
		}
		sql.append(" order by chapterid ASC");
		// 获取数据库
		Cursor cursor = DaoSessionProvider.getQuestionSession(context).getDatabase().rawQuery(sql.toString(), null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					int chapterid = cursor.getInt(cursor.getColumnIndex("chapterid"));
					chapterIds.add(chapterid);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return chapterIds;
	}

	/**
	 * Returns questions in the order of questionIds rather than the database order. The type
	 * ordering applied to the query only affects the intermediate list. IDs not found are dropped,
	 * and a repeated ID yields one question, because each matched row is removed once it is used.
	 * For example, [30, 12, 30, 99] with 99 absent gives [q30, q12].
	 */
	public List<ExamQuestions> getQuestionsByIds(int carType, int subject, List<Integer> questionIds) {
		 QueryBuilder<ExamQuestions> queryBuilder = DaoSessionProvider.getQuestionSession(context).getExamQuestionsDao().queryBuilder();
		if (carType == 0 || carType == 3) {
			queryBuilder.where(ExamQuestionsDao.Properties.Cartype.eq(carType),ExamQuestionsDao.Properties.Subject.eq(subject));
		} else {
			queryBuilder.where(ExamQuestionsDao.Properties.Subject.eq(subject));
			queryBuilder.where(ExamQuestionsDao.Properties.Cartype.in(0, carType));
		}
		queryBuilder.where(ExamQuestionsDao.Properties.Questionid.in(questionIds));
		queryBuilder.orderAsc(ExamQuestionsDao.Properties.Type);
		List<ExamQuestions> questionList = queryBuilder.list();
		List<ExamQuestions> questions = new ArrayList<ExamQuestions>();
		for (Integer questionId : questionIds) {
			if (questionId == null) {
				continue;
			}
			for (ExamQuestions examQuestions : questionList) {
				if (examQuestions != null && questionId.equals(examQuestions.getQuestionid())) {
					questions.add(examQuestions);
					// The break that follows the remove keeps the for-each loop from advancing
					// over the list it just changed, which would throw
					// ConcurrentModificationException.
					questionList.remove(examQuestions);
					break;
				}
			}
		}
		return questions;
	}

	/**
	 * Builds the same per-chapter quotas as getRandomExamQuestions, but without excluding recent
	 * exam questions. There is no try/catch here, so query errors reach the caller. Every subquery
	 * fixes subject = 1, and an unrecognised car type leaves the SQL empty.
	 */
	public List<ExamQuestions> getPracticeQuestions(int carType, int subject) {
		StringBuilder sql = new StringBuilder();
		if (carType == 0) {
			boolean shanghai = ViewUtils.isShanghai(context);
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 0 ORDER BY random() limit 9) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 1 ORDER BY random() limit 8) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ORDER BY random() limit 19) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ORDER BY random() limit 40) UNION ");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ORDER BY random() limit 21) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ORDER BY random() limit 42) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 0 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 1 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 0 ORDER BY random() limit 2) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 1 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 0 ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 1 ORDER BY random() limit 5) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 0 ORDER BY random() limit 1) UNION ");
			// Unlike the exam builder, each branch here writes its own final subquery together
			// with the closing ORDER BY.
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 0 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 1 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 0 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()");
			}
		} else if (carType == 1) {
			boolean shanghai = ViewUtils.isShanghai(context);
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 0 ORDER BY random() limit 9) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 1 ORDER BY random() limit 8) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ORDER BY random() limit 18) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ORDER BY random() limit 38) UNION ");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ORDER BY random() limit 20) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ORDER BY random() limit 40) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 0 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 1 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 0 ORDER BY random() limit 2) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 1 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 0 ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 1 ORDER BY random() limit 5) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 0 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ORDER BY random() limit 1) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 0 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 1 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 0 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 1 ORDER BY random() limit 1) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 1 AND subject = 1 AND chapterid = 111 AND type = 0 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 1 AND subject = 1 AND chapterid = 111 AND type = 1 ORDER BY random() limit 2)) ORDER BY type,random()");
		} else if (carType == 2) {
			boolean shanghai = ViewUtils.isShanghai(context);
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 0 ORDER BY random() limit 9) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 101 AND type = 1 ORDER BY random() limit 8) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ORDER BY random() limit 18) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ORDER BY random() limit 39) UNION ");
			} else {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 0 ORDER BY random() limit 20) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 102 AND type = 1 ORDER BY random() limit 41) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 0 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 103 AND type = 1 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 0 ORDER BY random() limit 2) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 104 AND type = 1 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 0 ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 105 AND type = 1 ORDER BY random() limit 5) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 0 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 106 AND type = 1 ORDER BY random() limit 1) UNION ");
			if (shanghai) {
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 0 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 107 AND type = 1 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 0 ORDER BY random() limit 1) UNION ");
				sql.append("select * from(select * from exam_questions  WHERE cartype = 0 AND subject = 1 AND chapterid = 108 AND type = 1 ORDER BY random() limit 1) UNION ");
			}
			sql.append("select * from(select * from exam_questions  WHERE cartype = 2 AND subject = 1 AND chapterid = 121 AND type = 0 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 2 AND subject = 1 AND chapterid = 121 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()");
		} else if (carType == 3) {
			sql.append("select * from(");
			sql.append("select * from(select * from exam_questions WHERE cartype = 3 AND subject = 1 AND chapterid = 131 AND type = 0 ORDER BY random() limit 4) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 131 AND type = 1 ORDER BY random() limit 6) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 132 AND type = 0 ORDER BY random() limit 12) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 132 AND type = 1 ORDER BY random() limit 22) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 133 AND type = 0 ORDER BY random() limit 3) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid = 134 AND type = 0 ORDER BY random() limit 1) UNION ");
			sql.append("select * from(select * from exam_questions  WHERE cartype = 3 AND subject = 1 AND chapterid in (133,134) AND type = 1 ORDER BY random() limit 2)) ORDER BY type,random()");
		}
		// The cursor is read with the same column mapping as in getRandomExamQuestions.
		Cursor cursor = DaoSessionProvider.getQuestionSession(context).getDatabase().rawQuery(sql.toString(), null);
		List<ExamQuestions> list = new ArrayList<ExamQuestions>();
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					ExamQuestions question = new ExamQuestions();
					question.setQuestionid(cursor.getInt(cursor.getColumnIndex("questionid")));
					question.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
					question.setOptiona(cursor.getString(cursor.getColumnIndex("optiona")));
					question.setOptionb(cursor.getString(cursor.getColumnIndex("optionb")));
					question.setOptionc(cursor.getString(cursor.getColumnIndex("optionc")));
					question.setOptiond(cursor.getString(cursor.getColumnIndex("optiond")));
					question.setImage(cursor.getString(cursor.getColumnIndex("image")));
					question.setType(cursor.getInt(cursor.getColumnIndex("type")));
					question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
					question.setChapterid(cursor.getInt(cursor.getColumnIndex("chapterid")));
					question.setClassid(cursor.getString(cursor.getColumnIndex("classid")));
					question.setCartype(cursor.getInt(cursor.getColumnIndex("cartype")));
					question.setSubject(cursor.getInt(cursor.getColumnIndex("subject")));
					question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
					list.add(question);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Builds a question list for one practice mode. collectionQuestionIds supplies the IDs that
	 * are included or excluded, depending on the mode. mode must not be null, because equals is
	 * called on it.
	 */
	public List<ExamQuestions> getQuestionsByMode(int carType, int subject, String mode, int chapterId,
			int classId, List<Integer> collectionQuestionIds) {
		StringBuilder sql = new StringBuilder();
		String collectionIds = "";
		// Joins the IDs into a comma list, skipping nulls. For example, [3, null, 8] becomes
		// "3,8".
		if (collectionQuestionIds != null && collectionQuestionIds.size() > 0) {
			StringBuilder where = new StringBuilder();
			for (Integer collectionQuestionId : collectionQuestionIds) {
				if (collectionQuestionId == null) {
					continue;
				}
				where.append(collectionQuestionId + ",");
			}
			if (where.length() > 0) {
				where.deleteCharAt(where.length() - 1);
			}
			collectionIds = where.toString();
		}
		// This mode applies no car type, subject or city filter. It returns the listed questions
		// OR every question in chapter 121 (car type 2) or chapter 111 (car type 1).
		if (mode.equals("simplify")) {
			sql.append("SELECT * FROM exam_questions WHERE QUESTIONID in ("
					+ collectionIds + ")");
			if (carType == 2) {
				sql.append(" OR chapterid = 121");
			} else if (carType == 1) {
				sql.append(" OR chapterid = 111");
			}
			sql.append(" order by CHAPTERID ASC,OLDID ASC");
		} else {
			// Car types 0 and 3 use only their own questions; car types 1 and 2 also include the
			// shared cartype 0 questions.
			if (carType == 0 || carType == 3) {
				sql.append("SELECT * FROM exam_questions WHERE cartype ="
						+ carType + " AND subject =" + subject);
			} else {
				sql.append("SELECT * FROM exam_questions WHERE cartype in(0,"
						+ carType + ") AND subject =" + subject);
			}
			if (!ViewUtils.isShanghai(context)) {
				sql.append(" AND chapterid not in (107,108)");
			}
			switch (mode) {
			case "special":
				// A negative classId adds no filter and no ORDER BY, so every question in scope is
				// returned in database order.
				if (classId >= 0) {
					if (classId == 1015) {
						sql.append(" AND TYPE = 0");
					} else if (classId == 1016) {
						sql.append(" AND TYPE = 1");
					} else if (classId == 1017) {
						sql.append(" AND IMAGE IS NULL");
					} else if (classId == 1018) {
						sql.append(" AND IMAGE IS NOT NULL");
					} else {
						// A LIKE substring match on the stored classid text. For example, classId
						// 12 also matches a value containing 112.
						sql.append(" AND CLASSID LIKE '%" + classId + "%'");
					}
					sql.append(" order by CHAPTERID ASC,OLDID ASC");
				}
				break;
			case "chapter":
				// The chapter filter is added even when chapterId is negative, unlike the
				// collection and mistake modes.
				sql.append(" AND CHAPTERID = " + chapterId);
				sql.append(" order by OLDID ASC");
				break;
			case "collection":
			case "mistake":
				if (chapterId >= 0) {
					sql.append(" AND CHAPTERID = " + chapterId);
				}
				// With an empty ID list, no ID filter is added, so every question in scope is
				// returned.
				if (!TextUtils.isEmpty(collectionIds)) {
					sql.append(" AND QUESTIONID in (" + collectionIds + ") ");
					sql.append(" order by CHAPTERID ASC,OLDID ASC");
				} else {
					sql.append(" order by CHAPTERID ASC,OLDID ASC");
				}
				break;
			case "random":
				sql.append(" order by random()");
				break;
			case "sequential":
				sql.append(" order by CHAPTERID ASC,OLDID ASC");
				break;
			case "undo":
				// Excludes the given IDs. With an empty list, nothing is excluded.
				if (!TextUtils.isEmpty(collectionIds)) {
					sql.append(" AND QUESTIONID not in (" + collectionIds + ") ");
					sql.append(" order by CHAPTERID ASC,OLDID ASC");
				} else {
					sql.append(" order by CHAPTERID ASC,OLDID ASC");
				}
				break;
			case "simplify":
				sql.append(" AND QUESTIONID in (" + collectionIds + ") ");
				sql.append(" order by CHAPTERID ASC,OLDID ASC");
				break;
			// An unknown mode keeps only the base filters and has no ORDER BY.
			default:
				break;
			}
		}
		List<ExamQuestions> list = new ArrayList<ExamQuestions>();
		// Errors are printed and swallowed. The method returns the rows read so far, or an empty
		// list.
		try {
			Cursor cursor = DaoSessionProvider.getQuestionSession(context).getDatabase().rawQuery(sql.toString(), null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					do {
						ExamQuestions question = new ExamQuestions();
						question.setQuestionid(cursor.getInt(cursor.getColumnIndex("questionid")));
						question.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
						question.setOptiona(cursor.getString(cursor.getColumnIndex("optiona")));
						question.setOptionb(cursor.getString(cursor.getColumnIndex("optionb")));
						question.setOptionc(cursor.getString(cursor.getColumnIndex("optionc")));
						question.setOptiond(cursor.getString(cursor.getColumnIndex("optiond")));
						question.setImage(cursor.getString(cursor.getColumnIndex("image")));
						question.setType(cursor.getInt(cursor.getColumnIndex("type")));
						question.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
						question.setChapterid(cursor.getInt(cursor.getColumnIndex("chapterid")));
						question.setClassid(cursor.getString(cursor.getColumnIndex("classid")));
						question.setCartype(cursor.getInt(cursor.getColumnIndex("cartype")));
						question.setSubject(cursor.getInt(cursor.getColumnIndex("subject")));
						question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
						list.add(question);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Counts with classId -1 and an empty city string. The city then falls back to isShanghai, and
	 * "special" counts apply no class filter.
	 */
	public long countQuestions(int cartype, int subject, String type, int chapterId) {
		return countQuestionsFiltered(cartype, subject, type, chapterId, -1, "");
	}

	/**
	 * Counts questions with the same scope rules as getQuestionsByMode. An empty cityStr defers to
	 * isShanghai. A non-empty cityStr excludes chapters 107 and 108 unless it contains 上海. Returns
	 * -1 when anything throws; for example, a null type makes the switch throw
	 * NullPointerException, which is caught.
	 */
	public long countQuestionsFiltered(int carType, int subject,
			String type, int chapterId, int classId, String cityStr) {
		try {
			 QueryBuilder<ExamQuestions> queryBuilder = DaoSessionProvider.getQuestionSession(context).getExamQuestionsDao().queryBuilder();
			if (TextUtils.isEmpty(cityStr)) {
				if (!ViewUtils.isShanghai(context)) {
					queryBuilder.where(ExamQuestionsDao.Properties.Chapterid.notIn(107, 108));
				}
			} else if (!cityStr.contains("上海")) {
				queryBuilder.where(ExamQuestionsDao.Properties.Chapterid.notIn(107, 108));
			}
			if (carType == 0 || carType == 3) {
				queryBuilder.where(ExamQuestionsDao.Properties.Cartype.eq(carType), ExamQuestionsDao.Properties.Subject.eq(subject));
			} else {
				queryBuilder.where(ExamQuestionsDao.Properties.Subject.eq(subject));
				queryBuilder.where(ExamQuestionsDao.Properties.Cartype.in(0, carType));
			}
			// The mode string is mapped to a code first. Only codes 3 and 2 add filters, so
			// "sequential" and "random" count the whole scope.
			int code = -1;
			switch (type) {
			case "sequential":
				code = 0;
				break;
			case "random":
				code = 1;
				break;
			case "chapter":
				code = 2;
				break;
			case "special":
				code = 3;
				break;
			default:
				break;
			}
			switch (code) {
			case 3:
				if (classId >= 0) {
					// The classId rules match getQuestionsByMode: 1015 and 1016 select a type,
					// 1017 and 1018 test whether an image is present, and any other value is a
					// substring match on classid.
					if (classId == 1015) {
						queryBuilder.where(ExamQuestionsDao.Properties.Type.eq(0));
					} else if (classId == 1016) {
						queryBuilder.where(ExamQuestionsDao.Properties.Type.eq(1));
					} else if (classId == 1017) {
						queryBuilder.where(ExamQuestionsDao.Properties.Image.isNull());
					} else if (classId == 1018) {
						queryBuilder.where(ExamQuestionsDao.Properties.Image.isNotNull());
					} else {
						queryBuilder.where(ExamQuestionsDao.Properties.Classid.like("%" + classId + "%"));
					}
				}
				break;
			case 2:
				// Unlike getQuestionsByMode, a negative chapterId adds no chapter filter here.
				if (chapterId >= 0) {
					queryBuilder.where(ExamQuestionsDao.Properties.Chapterid.eq(chapterId));
				}
				break;
			default:
				break;
			}
			return queryBuilder.count();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Counts with no class filter and an explicit city string instead of the isShanghai setting.
	 */
	public long countQuestionsWithCity(int cartype, int subject,
			String type, int chapterId, String cityStr) {
		return countQuestionsFiltered(cartype, subject, type, chapterId, -1,
				cityStr);
	}

	/**
	 * Returns the exam records whose resultid column equals resultId, within one car type and
	 * subject.
	 */
	public List<ExamRecord> getExamRecordsByResult(int cartype, int subject,
			Long resultId) {
		 QueryBuilder<ExamRecord> queryBuilder = DaoSessionProvider.getRecordSession(context).getExamRecordDao()
				.queryBuilder();
		queryBuilder.where(ExamRecordDao.Properties.Cartype.eq(cartype),
				ExamRecordDao.Properties.Subject.eq(subject));
		queryBuilder.where(ExamRecordDao.Properties.Resultid.eq(resultId));
		return queryBuilder.list();
	}

	/**
	 * Same as getExamRecordsByResult, with an extra equality filter on the column spelled
	 * Anserstate.
	 */
	public List<ExamRecord> getExamRecordsByResultAndState(int cartype,
			int subject, Long resultId, Integer answerState) {
		 QueryBuilder<ExamRecord> queryBuilder = DaoSessionProvider.getRecordSession(context).getExamRecordDao()
				.queryBuilder();
		queryBuilder.where(ExamRecordDao.Properties.Cartype.eq(cartype),
				ExamRecordDao.Properties.Subject.eq(subject));
		queryBuilder.where(ExamRecordDao.Properties.Resultid.eq(resultId));
		queryBuilder.where(ExamRecordDao.Properties.Anserstate.eq(answerState));
		return queryBuilder.list();
	}

	/**
	 * Returns at most the 20 newest results. greenDAO applies ORDER BY before LIMIT in the
	 * generated SQL, so the order of the limit and orderDesc calls here does not matter.
	 */
	public List<ExamResult> getRecentExamResults(int cartype, int subject) {
		 QueryBuilder<ExamResult> queryBuilder = DaoSessionProvider.getRecordSession(context).getExamResultDao()
				.queryBuilder();
		queryBuilder.where(ExamResultDao.Properties.Cartype.eq(cartype),
				ExamResultDao.Properties.Subject.eq(subject));
		queryBuilder.limit(20);
		queryBuilder.orderDesc(ExamResultDao.Properties.Time);
		return queryBuilder.list();
	}

	/**
	 * Returns the question IDs of exercise records, sorted ascending, with one entry per row and
	 * no DISTINCT. A question with several records therefore appears several times.
	 */
	public List<Integer> getExerciseQuestionIds(int cartype, int subject) {
		StringBuilder sql = new StringBuilder();
		List<Integer> questionIds = new ArrayList<Integer>();
		sql.append("SELECT " + ExerciseRecordDao.Properties.Questionid.columnName+ " FROM exercise_record WHERE cartype = " + cartype + " AND subject = " + subject);
		sql.append(" order by " + ExerciseRecordDao.Properties.Questionid.columnName+ " ASC");
		// 获取数据库
		Cursor cursor = DaoSessionProvider.getRecordSession(context).getDatabase().rawQuery(sql.toString(), null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				do {
					// The value is read as a long and narrowed to int.
					questionIds.add((int) cursor.getLong(cursor.getColumnIndex(ExerciseRecordDao.Properties.Questionid.columnName)));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return questionIds;
	}

	/**
	 * Loads exercise records, dropping chapters 107 and 108 unless isShanghai is true. "special"
	 * adds no filter and no ordering. "chapter" filters by chapterId even when it is negative and
	 * orders by question. Every other type orders by chapter and then question. type must not be
	 * null.
	 */
	public List<ExerciseRecord> getExerciseRecords(int cartype, int subject, String type,
			int chapterId) {
		 QueryBuilder<ExerciseRecord> queryBuilder = DaoSessionProvider.getRecordSession(context).getExerciseRecordDao()
				.queryBuilder();
		queryBuilder.where(ExerciseRecordDao.Properties.Cartype.eq(cartype),
				ExerciseRecordDao.Properties.Subject.eq(subject));
		if (!ViewUtils.isShanghai(context)) {
			queryBuilder.where(ExerciseRecordDao.Properties.Chapterid.notIn(107, 108));
		}
		switch (type) {
		case "special":
			break;
		case "sequential":
		case "random":
			queryBuilder.orderAsc(ExerciseRecordDao.Properties.Chapterid,
					ExerciseRecordDao.Properties.Questionid);
			break;
		case "chapter":
			queryBuilder.where(
					ExerciseRecordDao.Properties.Chapterid.eq(chapterId));
			queryBuilder.orderAsc(ExerciseRecordDao.Properties.Questionid);
			break;
		default:
			queryBuilder.orderAsc(ExerciseRecordDao.Properties.Chapterid,
					ExerciseRecordDao.Properties.Questionid);
			break;
		}
		return queryBuilder.list();
	}

	/**
	 * Counts exercise records for one car type and subject. The two branches build the same query
	 * except that the non-city branch also excludes chapters 107 and 108.
	 */
	public long countExerciseRecords(int cartype, int subject) {
		 QueryBuilder<ExerciseRecord> queryBuilder;
		if (!ViewUtils.isShanghai(context)) {
			queryBuilder = DaoSessionProvider.getRecordSession(context).getExerciseRecordDao().queryBuilder();
			queryBuilder.where(ExerciseRecordDao.Properties.Cartype.eq(cartype),
					ExerciseRecordDao.Properties.Subject.eq(subject),
					ExerciseRecordDao.Properties.Chapterid.notIn(107, 108));
		} else {
			queryBuilder = DaoSessionProvider.getRecordSession(context).getExerciseRecordDao().queryBuilder();
			queryBuilder.where(ExerciseRecordDao.Properties.Cartype.eq(cartype),
					ExerciseRecordDao.Properties.Subject.eq(subject));
		}
		return queryBuilder.count();
	}
}
