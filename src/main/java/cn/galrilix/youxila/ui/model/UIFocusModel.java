/*
 * Turns a FocusInfoResponse into one flat list: obtain copies the response fields, then adds each
 * program group as its category entry followed by its programs, padded with nulls to whole rows.
 * At the same time, count indexes positions in which a category takes one position and each row of
 * CELL_COUNT cells takes one. isCategory, getCategoryIndex and getCateCount answer from those
 * tables, which only obtain fills.
 */
package cn.galrilix.youxila.ui.model;

import android.util.SparseIntArray;

import cn.galrilix.youxila.models.FocusHeader;
import cn.galrilix.youxila.models.FocusInfo;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.response.BaseResponse;
import cn.galrilix.youxila.response.FocusInfoResponse;
import cn.galrilix.youxila.util.CellConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面数据模型
 * <p/>
 */
public class UIFocusModel extends BaseResponse<UIFocusModel> {
	
	private List<FocusHeader> header;
	private List<Object> listData;
	private int cateCount;
	private int cellCount;

	/**
	 * Maps each category's ordinal to its position; groups of 2 rows then 1 row give 0→0 and 1→3.
	 */
	private SparseIntArray cateIndexs = new SparseIntArray();
	//多少个navigation和program相加是key具体的position、表明此position前有几个cate选项
	private Map<Integer, Integer> indexHasCateCount = new HashMap<>();
	
	public List<FocusHeader> getHeader() {
		return header;
	}

	public void setHeader(List<FocusHeader> header) {
		this.header = header;
	}

	public List<Object> getListData() {
		return listData;
	}

	public void setListData(List<Object> listData) {
		this.listData = listData;
	}

	public int getCateCount() {
		return cateCount;
	}

	public void setCateCount(int cateCount) {
		this.cateCount = cateCount;
	}

	public int getCellCount() {
		return cellCount;
	}

	public void setCellCount(int cellCount) {
		this.cellCount = cellCount;
	}

	/**
	 * Called once per group in list order. With 2 rows, it stores 0→0, raises cateCount to 1 and
	 * tags positions 1 and 2 with 1, leaving a total of 3. A following group of 1 row stores 1→3
	 * and tags position 4 with 2.
	 */
	private void count(int cateCountOnce, int cellCountOnce) {
		cateIndexs.append(cateCount, getAllCount());
		cateCount += cateCountOnce;
		for (int i = getAllCount(), h = i + cellCountOnce;  i < h; i++) {
			indexHasCateCount.put(i, cateCount);
		}
		cellCount += cellCountOnce;
	}
	
	/**
	 * Returns null for a null, unsuccessful or data-less response; a null program list leaves
	 * listData null and every count at zero.
	 */
	public static UIFocusModel obtain(FocusInfoResponse o) {
		UIFocusModel ui = null;
		if (o != null && o.isSucc() && o.getData() != null) {
			FocusInfo data = o.getData();
			ui = new UIFocusModel();
			ui.setAction(o.getAction());
			ui.setType(o.getType());
			ui.setSystem(o.getSystem());
			ui.setHeader(data.getHeader());
			List<FocusInfo.FocusProgram> programs = data.getProgram_list();
			if (programs != null) {
				List<Object> list = new ArrayList<Object>();
				for (FocusInfo.FocusProgram program : programs) {
					list.add(program.getCate());
					// A null program list, or a zero from getReallyCount, adds only the category
					// entry, yet count still gives the category a position.
					int rowCount = program.getProgram() == null ? 0 : CellConfig.getReallyCount(program.getProgram().size());
					if (rowCount > 0) {
						list.addAll(program.getProgram());
						// Empty slots fill the last row, so the next category starts on a whole row.
						for (int i = program.getProgram().size(); i < rowCount * CellConfig.CELL_COUNT; i++) {
							list.add(null);
						}
					}
					//一个Analysis 一个cate 几个program
					ui.count(1, rowCount);
				}
				ui.setListData(list);
			}
		}
		return ui;
	}

	public int getAllCount() {
		return cateCount + cellCount;
	}
	public boolean isCategory(int position) {
		return cateIndexs.indexOfValue(position) != -1;
	}

	/**
	 * Valid only where isCategory is true; otherwise indexOfValue gives -1 and keyAt is asked for
	 * an invalid index.
	 */
	public int getCategoryIndex(int position) {
		return CellConfig.CELL_COUNT * position
				- cateIndexs.keyAt(cateIndexs.indexOfValue(position));
	}
	/**
	 * Only row positions are stored, so a category or out-of-range position yields null, which
	 * fails when unboxed to int.
	 */
	public int getCateCount(int position) {
		return indexHasCateCount.get(position);
	}

	@Override
	public UIFocusModel obtainUIModel() {
		return this;
	}
}
