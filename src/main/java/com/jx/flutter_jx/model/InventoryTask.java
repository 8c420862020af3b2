/*
 * One task record with a local integer key, the task id text, a count, a flag, a creation time
 * string and tenant and warehouse ids, all reached through plain accessors.
 */
package com.jx.flutter_jx.model;

/**
 * A stock-taking task, from the server or saved locally (KJDB table
 * com_jx_flutter_jx_model_InventoryTask, key id). createDate is "yyyy-MM-dd HH:mm:ss", so the
 * text sorts by time.
 */
public class InventoryTask {

    /**
     * Primitive key, 0 until set.
     */
    private int id;
    private String taskId;
    /**
     * Boxed Integer, so it can be null when no count was given, and unboxing it into an int in
     * that case throws NullPointerException.
     */
    private Integer countTask;
    /**
     * The getter is isFlag, so bean-based JSON mapping names this property flag; it is false on a
     * new object.
     */
    private boolean flag;
    private String createDate;
    private String tenantId;
    private String warehouseId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getCountTask() {
        return countTask;
    }

    public void setCountTask(Integer countTask) {
        this.countTask = countTask;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
