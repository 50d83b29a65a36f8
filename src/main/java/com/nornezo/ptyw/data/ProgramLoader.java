/*
 * Runs as a single background thread with its own Looper and keeps the program list, the menus and
 * a per-id, per-name menu cache. requestUpdate and requestLoad only post messages; the handler
 * then sends a list request or a menu request on this thread. Replies come back through
 * ProgramCallback and DetailCallback, which fill the shared lists or the cache and notify
 * listeners. The handler exists only once run has started, so calls made before then are dropped,
 * and run itself issues the first update.
 */
package com.nornezo.ptyw.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.SessionTimer;
import com.nornezo.ptyw.request.LiveBillRequest;
import com.nornezo.ptyw.request.LiveListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目单管理器。
 */
public class ProgramLoader extends Thread
{
	// 实例。
	private static ProgramLoader instance = null;

	// Handler中使用的消息码。
	private final int MSG_UPDATE = 0x100;
	private final int MSG_LOAD = 0x101;

	// 默认模式。
	private final int MODE_DEFAULT = 0;

	// Handler。
	private LoaderHandler handler = null;

	// 数据加载器。
	private DataLoader loader = null;

	// 节目列表网络请求。
	private LiveListRequest liveListRequest = null;

	// 标记节目列表是否正在加载。
	boolean loading = false;

	// 节目单网络请求。
	private LiveBillRequest billRequest = null;

	// 全部节目列表。
	List<Program> programs = new ArrayList<Program>();

	// 全部菜单列表。
	List<Menu> menus = new ArrayList<Menu>();

	// 菜单缓存表。用于加速使用菜单数据。
	private Map<Integer, Map<String, Menu>> menuCache = new HashMap<Integer, Map<String, Menu>>();

	// 监听器。
	private List<LoadListener> listeners = new ArrayList<LoadListener>();

	// 请求映射表。
	private Map<Integer, LoadRequest> requests = new HashMap<Integer, LoadRequest>();

	// 异步回调消息处理器。
	private AsyncMessageHandler programCallback = new ProgramCallback(this, null, MODE_DEFAULT);
	/**
	 * Both callbacks hold this loader and reach back into its package-private fields and methods.
	 */
	private AsyncMessageHandler detailCallback = new DetailCallback(this, null, -1);

	/**
	 * 构造函数。
	 */
	private ProgramLoader()
	{
		// 准备。
		this.loader = new DataLoader();
		// The data loader is started before this thread, so the message handlers always find it
		// non-null.
		this.loader.start();

		// 创建并启动线程。
		// 这个线程是唯一的。
		this.start();
	}

	/**
	 * 返回实例。
	 */
	public static ProgramLoader getInstance()
	{
		// 创建并返回实例。
		if (instance == null)
		{
			// The first call creates the instance and starts both the data loader and this thread.
			instance = new ProgramLoader();
		}
		return instance;
	}

	/**
	 * 添加监听器。
	 */
	public void addListener(LoadListener listener)
	{
		// Duplicates are skipped, so each listener is notified once per event.
		if (this.listeners.contains(listener) == false)
		{
			this.listeners.add(listener);
		}
	}

	/**
	 * 移除监听器。
	 */
	public void removeListener(LoadListener listener)
	{
		if (this.listeners.contains(listener) == true)
		{
			this.listeners.remove(listener);
		}
	}

	/**
	 * 执行线程功能。
	 */
	@Override
	public void run()
	{
		// 准备Looper。
		Looper.prepare();

		// 创建Handler。
		this.handler = new LoaderHandler();

		// 进行首次请求。
		this.requestUpdate();

		// 开始处理消息。
		Looper.loop();
	}

	/**
	 * 返回节目单长度。作为校验有效性的依据。
	 */
	public int getProgramCount()
	{
		return this.programs.size();
	}

	/**
	 * 判断是否有“我的”分类的节目。
	 */
	public boolean hasMineProgram()
	{
		// Stops at the first CATEGORY_MINE program; an empty list gives false.
		boolean result = false;
		for (Program p : this.programs)
		{
			if (p.category == Program.CATEGORY_MINE)
			{
				result = true;

				break;
			}
		}
		return result;
	}

	/**
	 * 返回指定分类的节目数量。
	 */
	public int countByCategory(int category)
	{
		// Uses exact equality, so passing CATEGORY_ALL counts only programs whose category is 0,
		// unlike filterPrograms.
		int count = 0;
		for (Program p : this.programs)
		{
			if (p.category == category)
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * 请求更新。
	 * 此方法会间接调用startPendingLoad()。
	 */
	public void requestUpdate()
	{
		// Before run creates the handler the update is dropped, but the session timer below is
		// still reset.
		if (this.handler != null)
		{
			// Removing any queued MSG_UPDATE first folds a burst of calls into one pending update.
			this.handler.removeMessages(MSG_UPDATE);
			this.handler.sendEmptyMessage(MSG_UPDATE);
		}

		// 重置Session计时。
		SessionTimer.setLastActiveTime(System.currentTimeMillis());
	}

	/**
	 * 筛选节目。
	 * @param result 筛选结果存入此列表。方法开始时自动清空。
	 * @param kind 节目形态。
	 * @param category 节目分类。
	 */
	public void filterPrograms(List<Program> result, int kind, int category)
	{
		// For example, kind KIND_TV with CATEGORY_ALL keeps every program whose kind is KIND_TV or
		// KIND_NONE.
		result.clear();
		for (Program p : this.programs)
		{
			if (p.matchesCategory(category)
					&& p.matchesKind(kind))
			{
				result.add(p);
			}
		}
	}

	/**
	 * 根据节目编号返回节目对象。
	 */
	public Program findProgramById(int id)
	{
		for (Program program : this.programs)
		{
			if (program.id == id)
			{
				return program;
			}
		}
		// Also returned before the list has loaded, because programs is then empty.
		return null;
	}

	/**
	 * 返回全部菜单。
	 */
	public void getMenus(List<Menu> menuList)
	{
		// The caller's list receives the same Menu objects, but later changes to membership of the
		// loader's list do not reach it.
		menuList.clear();
		menuList.addAll(this.menus);
	}

	/**
	 * 返回指定名称的菜单对象。
	 */
	public Menu getCachedMenu(int id, String name)
	{
		// Two-level lookup, first by id and then by name; null if either level is missing.
		Map<String, Menu> list = this.menuCache.get(id);
		return list == null ? null : list.get(name);
	}

	/**
	 * 请求加载。
	 * 请求完成后自动通知监听器去更新显示。
	 * 注意，此方法只是请求加载，并不一定会真的去加载，所以不需要判断去重。
	 */
	public void requestLoad(int id, String name)
	{
		// Dropped without notice if the handler has not been created yet.
		if (this.handler != null)
		{
			Message msg = new Message();
			msg.what = MSG_LOAD;
			msg.arg1 = id;
			msg.obj = name;

			// 发送消息。
			this.handler.sendMessage(msg);
		}
	}

	/*package*/
	void putCachedMenu(int id, String name, Menu menu)
	{
		// The inner map is created on the first put for an id; putting the same id and name again
		// replaces the menu.
		Map<String, Menu> list = this.menuCache.get(id);
		if (list == null)
		{
			list = new HashMap<String, Menu>();
			this.menuCache.put(id, list);
		}
		list.put(name, menu);
	}

	/**
	 * 通知监听器节目列表的加载结果。
	 */
	/*package*/
	void notifyProgramsLoaded(boolean success)
	{
		for (LoadListener listener : this.listeners)
		{
			listener.onProgramsLoaded(success);
		}
	}

	/**
	 * 通知监听器“加载完毕”状态的变化。
	 */
	/*package*/
	final void notifyMenuLoaded(int id, String name)
	{
		for (LoadListener listener : this.listeners)
		{
			listener.onMenuLoaded(id, name);
		}
	}

	/**
	 * 开始等待中的任务。
	 */
	private void startPendingLoad()
	{
		if (this.loader != null)
		{
			if (this.handler != null)
			{
				// loading stays true until a callback clears it, so repeated updates never start
				// overlapping list requests.
				if (this.loading == false)
				{
					// One list request object is created lazily and reused for every later update.
					if (this.liveListRequest == null)
					{
						this.liveListRequest = new LiveListRequest(this.loader, MODE_DEFAULT, this.programCallback);
					}

					// 标记状态。
					this.loading = true;

					// 启动请求。
					this.liveListRequest.send();
				}
			}
		}
	}

	/**
	 * 处理加载菜单数据的请求。
	 * 传入的参数必须是有效的。
	 */
	private void handleLoadRequest(int id, String name)
	{
		if (this.loader != null)
		{
			if (this.handler != null)
			{
				// Here type is the id, arg is MODE_DEFAULT and data is the name, so the key
				// depends only on id and name.
				LoadRequest request = new LoadRequest(id, MODE_DEFAULT, name);
				// A second request for the same id and name is ignored while the first is still in
				// the map; DetailCallback removes the entry on success or failure.
				if (this.findRequest(request.key) == null)
				{
					// 加入映射表。
					// 后续的执行结果，从中取出元数据。
					this.addRequest(request);

					// 启动请求。
					if (this.billRequest == null)
					{
						// One LiveBillRequest is reused; its id, date and flag are overwritten
						// before each send.
						this.billRequest = new LiveBillRequest(this.loader, this.detailCallback);
					}
					this.billRequest.setId(id);
					this.billRequest.setDate(name);
					// The flag is set to the request key, and DetailCallback looks requests up by
					// msg.arg2 against these keys.
					this.billRequest.setFlag(request.key);
					this.billRequest.send();
				}
			}
		}
	}

	/**
	 * 添加请求对象。
	 */
	private void addRequest(LoadRequest request)
	{
		// A request with an equal key replaces the earlier entry.
		this.requests.put(request.key, request);
	}

	/**
	 * 查询请求对象。
	 * 请求对象由网络请求的标记去查询，而不是系统消息码。这一点和常规的网络请求不同。常规的请求中，主要通过消息码来标记和查询。
	 */
	/*package*/
	final LoadRequest findRequest(int key)
	{
		return this.requests.get(key);
	}

	/**
	 * 移除请求对象。
	 */
	/*package*/
	void removeRequest(LoadRequest request)
	{
		this.requests.remove(request.key);
	}

	// 加载请求持久对象。
	class LoadRequest
	{
		// 键。
		int key;

		// 类型。
		int type;

		// 整型参数。
		int arg;

		// 字符串数据。
		String data;

		// 构造函数。
		LoadRequest(int type, int arg, String data)
		{
			// 初始化。
			this.type = type;
			this.arg = arg;
			this.data = data;

			// 生成Key。
			StringBuilder builder = new StringBuilder();
			// For example, type 5, arg 0 and data "abc" give the string "5|0|abc", and its String
			// hashCode becomes the key.
			builder.append(type).append("|").append(arg).append("|").append(data);
			this.key = builder.toString().hashCode();
		}

	}

	/**
	 * 加载事件监听器接口。
	 */
	public interface LoadListener
	{
		/**
		 * 节目列表加载结果通知。
		 */
		public void onProgramsLoaded(boolean success);

		/**
		 * 菜单加载完毕通知。
		 */
		public void onMenuLoaded(int id, String name);
	}

	// 自定义Handler。
	private class LoaderHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Runs on this loader thread, so list requests are always started from here.
				case MSG_UPDATE:
					// 开始等待中的任务。
					startPendingLoad();

					break;
				case 1:
					switch (msg.arg1)
					{
						case 36865:
							{
								int errcode = msg.arg2;
							}
							break;
						case 36866:
							{
								int prompt = msg.arg2;
							}
							break;
					}
					break;
				// arg1 carries the id and obj carries the name, exactly as requestLoad packed
				// them.
				case MSG_LOAD:
					handleLoadRequest(msg.arg1, (String)msg.obj);
					break;
				default:
					break;
			}
		}

	}

}
